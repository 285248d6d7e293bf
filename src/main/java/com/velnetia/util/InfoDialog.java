package com.velnetia.util;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
*
* An InfoDialog is a modal <code>Dialog</code> showing lines of text as
* centered labels and a single button that closes it.
*/

public class InfoDialog extends Dialog {

	/**
	 * Button label used when the caller gives none.
	 */
	private static final String MSG_OK = "OK" ;
	
	
	// Constructors take either a single String or an array of strings as
	// information, with an optional quit button label.
	
	/**
 	 * The constructor
	 * 	
	 * @param frame			the <code>Frame</code> where to center the dialog
	 * 						relatively
	 * @param title			the title of the dialog
	 * @param text			the text to display
	 */
	public InfoDialog(Frame frame, String title, String text) {
		// The dialog is modal, so the caller's show() blocks until the quit button disposes it.
		super(frame, title, true);
		setDialog(frame, MSG_OK, new String[]{text} ) ;
	}
	
	/**
	 * The constructor
	 * 	
	 * @param frame			the <code>Frame</code> where to center the dialog
	 * 						relatively
	 * @param title			the title of the dialog
	 * @param quitText		the label of the quit button
	 * @param text			the text to display
	 */
	public InfoDialog(Frame frame, String title, String quitText, String text) {
		super(frame, title, true);
		setDialog(frame, quitText, new String[]{text} ) ;
	}
	
	/**
	 * The constructor
	 * 	
	 * @param frame			the <code>Frame</code> where to center the dialog
	 * 						relatively
	 * @param title			the title of the dialog
	 * @param quitText		the label of the quit button
	 * @param lines			the lines to display
	 */
	public InfoDialog(Frame frame, String title, String quitText, String[] lines) {
		super(frame, title, true);
		setDialog(frame, quitText, lines) ;
	}

	/**
	 * The constructor
	 * 	
	 * @param frame			the <code>Frame</code> where to center the dialog
	 * 						relatively
	 * @param title			the title of the dialog
	 * @param lines			the lines to display
	 */
	public InfoDialog(Frame frame, String title, String[] lines) {
		super(frame, title, true);
		setDialog(frame, MSG_OK, lines) ;
	}

	/**
	 * Set the dialog to display
	 * 
	 * @param frame 	a <code>Frame</code> for centering the dialog relatively
	 * @param quitText	the quit button label
	 * @param lines		the text lines to display.
	 */
	private void setDialog(Frame frame, String quitText, String[] lines) {

		InfoDialogActionListener l = new InfoDialogActionListener() ;

		setResizable(false);
		// One grid row per line plus one row for the button panel. lines needs at least one
		// element because lines[0] is read unconditionally.
		setLayout(new GridLayout(lines.length+1, 1));
		
		add(new Label(lines[0], Label.CENTER));
		for(int i = 1; i < lines.length; i++)
			add(new Label(lines[i], Label.CENTER));

		Panel buttonsPane = new Panel();
		buttonsPane.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		Button okButton = new Button();
		okButton.setLabel(quitText);
		okButton.setActionCommand("QUIT");
		// The listener's only effect is to dispose this dialog when the quit command arrives.
		okButton.addActionListener(l);
		buttonsPane.add(okButton);
		add(buttonsPane);

		// Set the good size
		pack();
		validate();
		
		// Set the location of the dialog (centered over the feeding frame)
		Dimension frameSize = frame.getSize();
		Point frameLoc = frame.getLocation();
		// This is read after pack(), so it is the laid-out size used for centering.
		Dimension aboutWindowSize = getSize();
		// Math.max keeps a dialog larger than the frame aligned to the frame's top-left corner. A
		// 400x300 frame at (100,50) with a 200x100 dialog gives (200,150).
		setLocation(new Point(frameLoc.x + Math.max(0, ((int) (frameSize
				.getWidth() - aboutWindowSize.getWidth())) / 2), frameLoc.y
				+ Math.max(0, ((int) (frameSize.getHeight() - aboutWindowSize
						.getHeight())) / 2)));

	}

	/************************************************************************
	 * 
	 * 					   ActionListener methods.
	 * 
	 ************************************************************************/
	
	/**
	 * 	An InfoDialog <code>ActionListener</code> class.
	 * 	This simple <code>ActionListener</code> is used to catch the click
	 * 	on the quit button.
	 */
	private class InfoDialogActionListener implements ActionListener {

		/**
		 * The constructor.
		 */
		InfoDialogActionListener() {
		}
		
		/**
		 * The default actionPerformed method.
		 * @param e The ActionEvent.
		 */
		public void actionPerformed(ActionEvent e) {
			
			/* Simple identifier. If the fields changes or if a menu is used,
			 * this must be replaced by a correcter analysis of the 
			 * EventObject and of the ActionEvent */
			String cmd = e.getActionCommand() ;
			
			// This reference comparison matches because the command set above is the same
			// compile-time literal, which Java interns. A command string built at runtime would
			// not match.
			if (cmd == "QUIT") {
				dispose();
			}
		}
	}
}
