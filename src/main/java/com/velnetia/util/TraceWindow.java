/*
 * A resizable AWT frame that shows a read-only monospaced text area, which other code fills
 * through getArea(). Its menus clear the text, save it to a chosen file, print all of it or the
 * selection, hide or dispose the frame, and show an About dialog. One inner listener instance
 * serves every menu item and tells them apart by comparing the event source with each item field.
 * A separate window listener disposes the frame when it is closed from the title bar.
 */
package com.velnetia.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.PrintJob;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;

/**
* This class allows to trace datas, operations, etc. along the execution.
*/
public class TraceWindow extends Frame {

     private TextArea traceTA = new TextArea("", 10, 120, TextArea.SCROLLBARS_BOTH);
     private Font traceFont = new Font("Courier", Font.PLAIN, 12);
     private MenuBar traceMB = new MenuBar();
     private Menu traceM = new Menu("Trace");
     private Menu windowM = new Menu("Window");
     private Menu helpM = new Menu("?");
     private MenuItem traceClearMI = new MenuItem("Clear", new MenuShortcut(KeyEvent.VK_C));
     private MenuItem traceSaveMI = new MenuItem("Save to file...", new MenuShortcut(KeyEvent.VK_S));
     private MenuItem tracePrintAllMI = new MenuItem("Print...", new MenuShortcut(KeyEvent.VK_P));
     private MenuItem tracePrintSelectedMI = new MenuItem("Print selection...");
     private MenuItem traceExitMI = new MenuItem("Exit");
     private MenuItem traceCloseMI = new MenuItem("Hide", new MenuShortcut(KeyEvent.VK_X));
     private MenuItem traceAboutMI = new MenuItem("About...");

     /**
     * Constructs a new trace window.
     * @param name the trace window name
     */
     public TraceWindow(String name)
     {
          super("Trace Window: " + name);
          setLayout(new BorderLayout());
          setResizable(true);
          addWindowListener(new TraceWindowListener(this));
          traceTA.setFont(traceFont);
          traceTA.setBackground(Color.white);
          traceTA.setForeground(Color.black);
          // Read-only, so the text changes only through code that writes via getArea() or through
          // the Clear item.
          traceTA.setEditable(false);
          add("Center", traceTA);


          // One listener is shared by all seven items, and actionPerformed picks the action by the
          // identity of the source item, so each item must stay a field that the listener can
          // compare against.
          TraceWindowActionListener l = new TraceWindowActionListener();
          traceClearMI.addActionListener(l);
          traceM.add(traceClearMI);
          traceSaveMI.addActionListener(l);
          traceM.add(traceSaveMI);
          traceM.addSeparator();
          tracePrintAllMI.addActionListener(l);
          traceM.add(tracePrintAllMI);
          tracePrintSelectedMI.addActionListener(l);
          traceM.add(tracePrintSelectedMI);
          traceM.addSeparator();
          traceExitMI.addActionListener(l);
          traceM.add(traceExitMI);
          traceMB.add(traceM);

          traceCloseMI.addActionListener(l);
          windowM.add(traceCloseMI);
          traceMB.add(windowM);

          traceAboutMI.addActionListener(l);
          helpM.add(traceAboutMI);
          traceMB.add(helpM);

          setMenuBar(traceMB);
          // pack sizes the frame to the text area's preferred 10 rows by 120 columns in the
          // 12-point font.
          pack();
          validate();
     }

     /**
     * Gets the trace area.
     * @return the traceArea
     */
     public TextArea getArea()
     {
          return traceTA;
     }

     /**
      * Closing from the title bar disposes the frame and releases its native resources, unlike the
      * Hide item, which only makes it invisible.
      */
     static class TraceWindowListener extends WindowAdapter
     {
          private final TraceWindow window;
		
          TraceWindowListener(TraceWindow w)
          {
               window=w;
          }
          public void windowClosing(WindowEvent e)
          {
               window.dispose();
          }
     }

     class TraceWindowActionListener implements ActionListener
     {
          public void actionPerformed(ActionEvent e)
          {
               // The cast holds because this listener is registered only on MenuItem objects.
               MenuItem mi = (MenuItem)(e.getSource());

               if (mi == traceCloseMI) {
                    // hide the window

                    TraceWindow.this.setVisible(false);
               }
               else if (mi == traceClearMI) {
                    // clear the text area
						 
                    traceTA.setText("");
               }
               else if (mi == tracePrintAllMI) {
                    // print all

                    print(traceTA.getText());
               }
               else if (mi == tracePrintSelectedMI) {
                    // print selected

                    print(traceTA.getSelectedText());
               }
               else if (mi == traceSaveMI) {
                    // save the trace into a text file

                    FileDialog dlg = new FileDialog(TraceWindow.this, "Save trace", FileDialog.SAVE);
                    // show() blocks until the user picks a file or cancels, and a cancel leaves
                    // the directory and file null, so the following check skips writing.
                    dlg.show();
                    if ((dlg.getDirectory() != null) && (dlg.getFile() != null)) {
                         try {
                              // The path is built as directory, then separator, then file name,
                              // and FileWriter replaces any existing file there.
                              BufferedWriter f = new BufferedWriter(new FileWriter(dlg.getDirectory() + File.separatorChar + dlg.getFile()));
                              try {
                                   f.write(traceTA.getText());
                              }
                              finally {
                                   // The finally block closes the writer even when write fails,
                                   // and an IOException from either call is shown in an InfoDialog
                                   // instead of being thrown.
                                   f.close();
                              }
                         }
                         catch (IOException ee) {
                              new InfoDialog(TraceWindow.this, "Save trace", "The trace was not saved: " + ee.getMessage()).show();
                         }
                    }
               }
               else if (mi == traceAboutMI) {
                    // display About dialog box

                    String[] v = new String[4];
                    v[0] = "Example generic Trace Window";
                    v[1] = "Copyright (c) 1997-1998 EXAMPLE group.";
                    v[2] = "";
                    // Counts characters in the area, so a trace holding "abc" and a newline
                    // reports 4.
                    v[3] = "Actual buffer size:" + traceTA.getText().length();
							
                    InfoDialog dlg = new InfoDialog(TraceWindow.this, "About Trace Window", v);
                    dlg.show();
               }
               else if (mi == traceExitMI) {
			       // close the window

                    TraceWindow.this.dispose();
               }
          }
     };

     // print

     private void print(String s)
     {
          PrintJob job = null;
          Graphics g = null;

          // getPrintJob returns null when the user cancels the print dialog, and then nothing is
          // printed.
          job = getToolkit().getPrintJob(this, "Trace Listing", null);
          if (job == null)
               return;
          g = job.getGraphics();
          g.setFont(traceFont);
          // StringTokenizer drops empty tokens, so blank lines are neither drawn nor given a row.
          StringTokenizer st = new StringTokenizer(s, "\n");
          int height = traceFont.getSize();
          int y = 0;
          while (st.hasMoreTokens()) {
               g.drawString(st.nextToken(), 10, y + 20);
               // The row step is 1.5 times the font size, so 12-point text gives 18 and baselines
               // at 20, 38 and 56.
               y += (height + (height / 2));
          }
          // The page graphics is disposed before end() so the page is finished before the job is
          // closed.
          g.dispose();
          job.end();
     }


}
