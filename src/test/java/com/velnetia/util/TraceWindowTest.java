/*
 * Drives TraceWindow through AWT. The @Before method gets a TraceWriter from DebugTrace.newTrace,
 * which opens a window, and the test finds that window among the showing windows. Menu items are
 * fired by dispatching ActionEvents to them. An item that opens a modal dialog is fired on a
 * separate thread, because the call blocks until the dialog closes. The test thread polls for the
 * dialog, fills it in or dismisses it, then joins the thread. The window is disposed after each
 * test.
 */
package com.velnetia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TraceWindowTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private TraceWindow window;

	private TraceWriter writer;

	@Before
	public void openWindow() {
		// The "W:" argument is the prefix seen on each line of the area; the other arguments are
		// passed as they stand.
		writer = DebugTrace.newTrace("W:", true, "test", false, true);
		// newTrace does not return the window, so it is found by type among the showing windows,
		// and the last match wins.
		Window[] windows = Window.getWindows();
		for (int i = 0; i < windows.length; i++) {
			if (windows[i] instanceof TraceWindow && windows[i].isShowing()) {
				window = (TraceWindow) windows[i];
			}
		}
		assertNotNull(window);
	}

	@After
	public void closeWindow() {
		window.dispose();
	}

	/**
	 * Menu items are matched by label prefix across all menus, and an AssertionError naming the
	 * label is thrown if none matches.
	 */
	private MenuItem item(String label) {
		for (int m = 0; m < window.getMenuBar().getMenuCount(); m++) {
			Menu menu = window.getMenuBar().getMenu(m);
			for (int i = 0; i < menu.getItemCount(); i++) {
				if (menu.getItem(i).getLabel().startsWith(label)) {
					return menu.getItem(i);
				}
			}
		}
		throw new AssertionError(label);
	}

	private static void choose(MenuItem mi) {
		// Dispatching the event directly runs the item's action listeners on the calling thread,
		// with no click needed.
		mi.dispatchEvent(new ActionEvent(mi, ActionEvent.ACTION_PERFORMED, mi.getLabel()));
	}

	/** Chooses, on another thread, a menu item that opens a modal dialog. */
	private Thread chooseInBackground(final MenuItem mi) {
		Thread t = new Thread() {
			public void run() {
				choose(mi);
			}
		};
		t.start();
		return t;
	}

	private static Dialog showingDialog() throws InterruptedException {
		// Polls up to 100 times, 100 ms apart (about ten seconds), for any showing Dialog.
		for (int k = 0; k < 100; k++) {
			Window[] windows = Window.getWindows();
			for (int i = 0; i < windows.length; i++) {
				if (windows[i] instanceof Dialog && windows[i].isShowing()) {
					return (Dialog) windows[i];
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog");
	}

	/**
	 * Joins the texts of the container's direct Label children with "|". Labels nested inside
	 * other containers are not reached.
	 */
	private static String texts(Container c) {
		String s = "";
		Component[] children = c.getComponents();
		for (int i = 0; i < children.length; i++) {
			if (children[i] instanceof Label) {
				s += ((Label) children[i]).getText() + "|";
			}
		}
		return s;
	}

	@Test
	public void theAreaReceivesTheWritersLinesAndClearEmptiesIt() {
		writer.println("hello");
		writer.println("world");
		String text = window.getArea().getText();
		// Each println is numbered from 1 in brackets, before the prefix.
		assertTrue(text, text.startsWith("[1]W:hello"));
		assertTrue(text, text.contains("[2]W:world"));
		// Clear empties the area. Hide only hides the window, while Exit disposes it, so it is no
		// longer displayable.
		choose(item("Clear"));
		assertEquals("", window.getArea().getText());
		choose(item("Hide"));
		assertFalse(window.isVisible());
		choose(item("Exit"));
		assertFalse(window.isDisplayable());
	}

	@Test
	public void saveWritesTheAreaToTheChosenFile() throws Exception {
		writer.println("saved line");
		Thread t = chooseInBackground(item("Save"));
		FileDialog dlg = (FileDialog) showingDialog();
		// Setting the directory and file and then hiding the dialog acts as the user's choice, so
		// the blocked Save call goes on and writes the file.
		dlg.setDirectory(tmp.getRoot().getPath());
		dlg.setFile("trace.txt");
		dlg.setVisible(false);
		t.join(10000);
		String saved = new String(Files.readAllBytes(new File(tmp.getRoot(), "trace.txt").toPath()));
		assertTrue(saved, saved.contains("W:saved line"));

		// A file that can't be written is reported, not taken as saved.
		t = chooseInBackground(item("Save"));
		dlg = (FileDialog) showingDialog();
		dlg.setDirectory(new File(tmp.getRoot(), "missing").getPath());
		dlg.setFile("trace.txt");
		dlg.setVisible(false);
		Dialog error = showingDialog();
		assertTrue(error instanceof InfoDialog);
		assertTrue(texts(error), texts(error).contains("The trace was not saved"));
		clickOk(error);
		t.join(10000);
		assertFalse(t.isAlive());
	}

	private static void clickOk(Dialog dialog) {
		// The OK button is taken as the first child of the dialog's last component; this helper
		// relies on that layout.
		Button ok = (Button) ((Container) dialog.getComponent(dialog.getComponentCount() - 1)).getComponent(0);
		ok.dispatchEvent(new ActionEvent(ok, ActionEvent.ACTION_PERFORMED, ok.getActionCommand()));
	}

	@Test
	public void aboutShowsAnInfoDialogAndPrintReturnsWhenItsDialogCloses() throws Exception {
		writer.print("12345");
		Thread t = chooseInBackground(item("About"));
		Dialog about = showingDialog();
		assertTrue(about instanceof InfoDialog);
		assertEquals("About Trace Window", about.getTitle());
		// The About dialog reports the buffer size as the current length of the area's text, here
		// after five characters were printed.
		assertTrue(texts(about), texts(about).contains("Actual buffer size:" + window.getArea().getText().length()));
		clickOk(about);
		t.join(10000);
		assertFalse(about.isDisplayable());

		// Print opens a dialog, and hiding it is enough for the call to return, so the background
		// thread must finish.
		t = chooseInBackground(item("Print..."));
		showingDialog().setVisible(false);
		t.join(10000);
		assertFalse(t.isAlive());
	}
}
