/*
 * Tests the Swing fields GTextField and GEditorField as a user drives them: typing one character
 * at a time on the event thread, switching modes, setting limits, separator and literal tag, and
 * choosing entries from the right-click popup menu. It also runs the TestGTextField program
 * through its handlers, and checks the popup icon resources and a GComboBoxEditor inside an
 * editable JComboBox. Each test shows both fields in a fresh visible frame, so a display is
 * needed, and disposes that frame afterwards.
 */
package com.velnetia.util.components.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class GTextFieldTest
{
    private JFrame frame;
    private GTextField textField;
    private GEditorField editorField;

    @Before
    public void showFields()
    {
        frame = new JFrame("fields");
        textField = new GTextField();
        editorField = new GEditorField();
        JPanel panel = new JPanel(new java.awt.GridLayout(2, 1));
        panel.add(textField);
        panel.add(editorField);
        frame.getContentPane().add(panel);
        frame.setSize(400, 120);
        // The frame is made visible because the popup is looked for among showing components.
        frame.setVisible(true);
    }

    @After
    public void closeFields()
    {
        frame.dispose();
    }

    /** Types the text one key at a time, then leaves the field, as a user does. */
    static void type(final JTextComponent field, final String text) throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                // Typing starts from the end of the current text, so each call adds to what the
                // field holds.
                field.setCaretPosition(field.getDocument().getLength());
                for (int i = 0; i < text.length(); i++)
                {
                    // Each replaceSelection inserts one character as a key press would, so
                    // per-character handling, such as a quote waiting for its character, runs.
                    field.replaceSelection(text.substring(i, i + 1));
                }
                ((GBaseFieldInterface) field).refresh();
            }
        });
    }

    private static JPopupMenu popupOf(Component c)
    {
        // Depth-first search of a component tree for a popup menu that is showing; returns null
        // when there is none.
        if (c instanceof JPopupMenu && c.isShowing()) return (JPopupMenu) c;
        if (c instanceof Container)
        {
            Component[] children = ((Container) c).getComponents();
            for (int i = 0; i < children.length; i++)
            {
                JPopupMenu p = popupOf(children[i]);
                if (p != null) return p;
            }
        }
        return null;
    }

    /** Selects the whole text, opens the popup menu with a right click and chooses the item. */
    private static void choose(final JTextComponent field, final String item) throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                field.setCaretPosition(0);
                field.moveCaretPosition(field.getDocument().getLength());
                // The press is marked as the popup trigger with button 3 held, and the release
                // follows so the click is complete.
                field.dispatchEvent(new MouseEvent(field, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                    InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
                field.dispatchEvent(new MouseEvent(field, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
                    0, 5, 5, 1, false, MouseEvent.BUTTON3));
                JPopupMenu popup = null;
                // A popup can sit in its own window, so every window is searched, stopping at the
                // first showing popup.
                Window[] windows = Window.getWindows();
                for (int i = 0; popup == null && i < windows.length; i++)
                {
                    popup = popupOf(windows[i]);
                }
                for (int i = 0; i < popup.getComponentCount(); i++)
                {
                    Component c = popup.getComponent(i);
                    // Items are matched by exact text, and the popup is hidden explicitly after
                    // the click.
                    if (c instanceof JMenuItem && ((JMenuItem) c).getText().equals(item))
                    {
                        ((JMenuItem) c).doClick();
                        popup.setVisible(false);
                        return;
                    }
                }
                // Reaching this point means no item had that text, and the item name becomes the
                // failure message.
                throw new AssertionError(item);
            }
        });
    }

    @Test
    public void typedTextIsParsedInMixedMode() throws Exception
    {
        type(textField, "01'A\"hi\"ff");
        // 'A becomes 41, the literal hi stays, ff is upper-cased, and getLength(1) counts the five
        // bytes 01, 41, h, i and FF.
        assertEquals("01 41 \"hi\" FF", textField.getTextInField());
        assertEquals(5, textField.getLength(1));
        type(editorField, "'a\"abc\"0");
        // The lone trailing 0 is padded to 00.
        assertEquals("61 \"abc\" 00", editorField.getText());
    }

    @Test
    public void aPendingQuoteLeavesOnlyItselfWhenTheTextChangesElsewhere() throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                // The model is set while a quote waits for its character.
                textField.replaceSelection("'");
                textField.setText("01 02");
                // Text pasted before a waiting quote.
                editorField.setText("01 02");
                editorField.setCaretPosition(5);
                editorField.replaceSelection("'");
                editorField.setCaretPosition(0);
                editorField.replaceSelection("AB ");
            }
        });
        // The pending quote is dropped in both cases: setText leaves exactly 01 02, and text
        // inserted before the quote leaves AB 01 02.
        assertEquals("01 02", textField.getTextInField());
        assertEquals("AB 01 02", editorField.getTextInField());

        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                // A quote typed, then erased, opens no literal.
                textField.setCaretPosition(5);
                textField.replaceSelection(" '");
                // The caret sits at 7 after the space and quote are typed; moving it to 6 selects
                // just the quote, which the empty replacement deletes.
                textField.moveCaretPosition(6);
                textField.replaceSelection("");
                textField.replaceSelection("A");
            }
        });
        // The A typed next stays a plain character and is not turned into 41 as 'A would be, so no
        // literal was left open.
        assertEquals("01 02 A", textField.getTextInField());
    }

    @Test
    public void modeSwitchesFilterTheValueAndTypingKeepsIt() throws Exception
    {
        type(textField, "01 41 \"B\" FF");
        textField.setMode(GMode.TYPE_HEXA_MODE);
        // Hexadecimal mode reduces 01 41 "B" FF to AB, and nibble mode then shows those two
        // letters' codes, 41 42.
        assertEquals("AB", textField.getTextInField());
        textField.setMode(GMode.TYPE_ASCII_NIBBLE_MODE);
        assertEquals("41 42", textField.getTextInField());

        editorField.setMode(GMode.TYPE_HEXA_MODE);
        type(editorField, "1g2");
        // The g is filtered out while typing, and digit mode keeps 12 since both are digits.
        assertEquals("12", editorField.getTextInField());
        editorField.setMode(GMode.TYPE_DIGIT_MODE);
        assertEquals("12", editorField.getText());
    }

    @Test
    public void maxLengthsCutTheValue() throws Exception
    {
        textField.setMaxLength(3, 0);
        type(textField, "0102");
        assertEquals("01 00", textField.getText());

        type(editorField, "01 02 \"abc\"");
        editorField.setMaxLength(3, 1);
        // Under the second argument the limit counts bytes: 01, 02 and a make three, so bc is cut
        // from the literal.
        assertEquals("01 02 \"a\"", editorField.getText());
        assertEquals(3, editorField.getMaxLength(1));
    }

    @Test
    public void separatorAndTagApplyToTheShownText() throws Exception
    {
        type(textField, "01 02 \"hi\" 0A");
        textField.setOutputSeparator(":");
        textField.setHexaTag('#');
        // Both settings also apply to text already typed.
        assertEquals("01:02:#hi#:0A", textField.getTextInField());
        editorField.setHexaTag('#');
        type(editorField, "#abc#ff");
        // With # as the tag the typed run is read as a literal, and the ff after it is upper-cased
        // with a space inserted.
        assertEquals("#abc# FF", editorField.getText());
    }

    @Test
    public void popupMenuConvertsCopiesAndPastes() throws Exception
    {
        type(textField, "01 \"hi\" 0A");
        choose(textField, "Convert to hexadecimal");
        // The conversions act on the whole selected value: hi becomes 68 69 and back again.
        assertEquals("01 68 69 0A", textField.getText());
        choose(textField, "Convert to string");
        assertEquals("01 \"hi\" 0A", textField.getText());

        choose(textField, "Copy");
        choose(editorField, "Paste");
        // The pasted value reaches the editor field shown as 01 68 69 0A, all in hexadecimal.
        assertEquals("01 68 69 0A", editorField.getText());

        // With the clipboard emptied, Paste is offered no more and leaves the field alone.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(""), null);
        choose(editorField, "Paste");
        assertEquals("01 68 69 0A", editorField.getText());
    }

    @Test
    public void theTestProgramDrivesBothFields() throws Exception
    {
        TestGTextField program = new TestGTextField();
        try
        {
            type(program.textField, "01 02 \"ab\" 0A");
            // The program's length field shows five bytes for 01 02 ab 0A.
            assertEquals("5", program.nibbleLenField.getText());
            program.separatorTextPane.setText(":");
            // Handlers are called directly with null events; the focus-lost handlers apply the
            // typed setting to both fields, as the editor field asserts show.
            program.separatorTextPane_focusLost(null);
            assertEquals("01:02:\"ab\":0A", program.textField.getTextInField());
            program.tagTextPane.setText("#");
            program.tagTextPane_focusLost(null);
            assertEquals("01:02:#ab#:0A", program.textField.getTextInField());
            assertEquals('#', program.editorField.getHexaTag());
            assertEquals(":", program.editorField.getOutputSeparator());

            program.maxNibbleSizeField.setText("3");
            program.maxNibbleSizeField_focusLost(null);
            // A maximum of 3 keeps 01, 02 and a.
            assertEquals("01:02:#a#", program.textField.getText());
            program.hexaButton_actionPerformed(null);
            // The hexadecimal button leaves a and puts the editor field in hexadecimal mode too.
            assertEquals("a", program.textField.getText());
            assertEquals(GMode.TYPE_HEXA_MODE, program.editorField.getMode());
        }
        finally
        {
            program.dispose();
        }
    }

    @Test
    public void thePopupIconsAreOnTheClassPath()
    {
        // The icons are loaded through the system class loader, so they must be on the test class
        // path; each is 16 pixels.
        assertEquals(16, new ImageIcon(ClassLoader.getSystemClassLoader().getResource(
            "resources/images/copy16.gif")).getIconWidth());
        assertEquals(16, new ImageIcon(ClassLoader.getSystemClassLoader().getResource(
            "resources/images/paste16.gif")).getIconHeight());
    }

    @Test
    public void comboEditorItemIsTheFieldsValue()
    {
        JComboBox combo = new JComboBox(new Object[] {"'A 'B", "01"});
        combo.setEditable(true);
        GComboBoxEditor editor = new GComboBoxEditor();
        combo.setEditor(editor);
        combo.setSelectedIndex(0);
        // Selecting an item sets it into the editor, which parses it, so 'A 'B reads back as 41
        // 42; the editor is its own editor component.
        assertEquals("41 42", editor.getItem());
        assertTrue(combo.getEditor().getEditorComponent() == editor);
        editor.setItem(Integer.valueOf(3));
        // An Integer item gives an empty value.
        assertEquals("", editor.getItem());
    }
}
