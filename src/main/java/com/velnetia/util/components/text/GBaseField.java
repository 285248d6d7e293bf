package com.velnetia.util.components.text;

import com.velnetia.util.HEX;
import com.velnetia.util.Tools;
import com.velnetia.util.components.NibbleElement;
import com.velnetia.util.components.NibbleElementList;
import com.velnetia.util.components.NibbleText;
import com.velnetia.util.components.ValueChangedListener;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

/**
* The GBaseField represents the base for the Velnetia advanced text field. <br>
* It implements all the common functionalities of the text fields that are in a text component.
*/
public class GBaseField
implements FocusListener, CaretListener {

	/** The listener for the value changed event. */
	private Vector valueChangedListeners = new Vector();
	/** The field's document. */
	protected GDocument document;

	/** The field's cntextual popup menu . */
	private JPopupMenu contextualPopup = new JPopupMenu();
	/** The copy menu item. */
	private JMenuItem miCopy = new JMenuItem("Copy");
	/** The paste menu item. */
	private JMenuItem miPaste = new JMenuItem("Paste");
	/** The string conversion menu item. */
	private JMenuItem convertToString = new JMenuItem("Convert to string");
	/** The ASCII conversion menu item. */
	private JMenuItem convertToASCII = new JMenuItem("Convert to hexadecimal");
	/** The current input mode. */
	protected GMode currentMode = new GMode();
	/** The contextual menu flag (active or not). */
	protected boolean allowedContextualMenuFlag = true;
	/** The represented text component. */
	protected GBaseFieldInterface textComponent;
	/** The Component's super. */
	protected javax.swing.text.JTextComponent parentTextComponent;
	/** The current position of the cursor. */
	protected int currentPosition = 0;
	/** The start of the selected region. */
	protected int startSelection = 0;
	/** The end of the selected region. */
	protected int endSelection = 0;
	/** The current element selected. */
	protected NibbleElement currentElement = null;
	/** The first element of the selection. */
	public NibbleElement startSelectElement;
	/** The second element of the selection. */
	public NibbleElement endSelectElement;

	/* Internal private class listening the menu events. */
	private class GActionListener
	implements ActionListener {

		/** The actionPerformed method.
		* @param	ae				The corresponding action event.
		*/
		public void actionPerformed(ActionEvent ae) {
			// The convert items rewrite the text between the selection's element boundaries.
			// replaceIndex is the start offset of that range and length is its end offset, not a
			// count.
			int replaceIndex = 0;	// The index where the text will replace
									// what is in the field.
			int length = 0;			// The end index of the part to replace.
			NibbleElement startReplaceElement;
			NibbleElement endReplaceElement;
			String selectedText;
			// Copy goes through a throwaway JTextField so that JTextComponent.copy puts the whole
			// displayed text on the system clipboard, whatever is selected in this field.
			if (ae.getSource() == miCopy) {
				String s = document.getCurrentText();
				JTextComponent txtText = new JTextField();
				txtText.setText(document.getCurrentText());
				txtText.setSelectionStart(0);
				txtText.setSelectionEnd(s.length());
				txtText.copy();
				miPaste.setSelected(true);
			} else if (ae.getSource() == miPaste) {
				// Pasting into an empty scratch field is how the clipboard text is read. The
				// result then replaces the whole document, not only the selection.
				JTextComponent txtText = new JTextField();
				txtText.paste();
				document.setText(txtText.getText());
			} else if (ae.getSource() == convertToString ||
					   ae.getSource() == convertToASCII) {
				// Conversions run only in nibble mode; in any other mode the menu click does
				// nothing.
				if (currentMode.isNibbleMode() == false) {
					return;
				}
				selectedText = "";
				startReplaceElement = startSelectElement;
				endReplaceElement = endSelectElement;
				NibbleElement currentElement = startReplaceElement;
				// These offsets were already widened to element boundaries by caretUpdate.
				replaceIndex = startSelection;
				length = endSelection;
				if (startReplaceElement != null) {
					// A string element at either end widens the range by one character on that
					// side.
					if (startReplaceElement.getType() == NibbleElementList.TYPE_STRING_NIBBLE) {
						replaceIndex--;
					}
					if (endReplaceElement != null &&
						endReplaceElement.getType() == NibbleElementList.TYPE_STRING_NIBBLE) {
						length++;
					}
					if (endReplaceElement == null) {
						replaceIndex = 0;
						length = document.getCurrentText().length();
					}
					// Both conversions get the same range and the first selected element, and each
					// builds its replacement starting from an empty string.
					if (ae.getSource() == convertToString) {
						convertToString(endReplaceElement,
										currentElement,
										selectedText,
										replaceIndex,
										length);
					} else if (ae.getSource() == convertToASCII) {
						convertToHexa(endReplaceElement,
									  currentElement,
									  selectedText,
									  replaceIndex,
									  length);

					}
				}
			}
		}
	}

	/* Internal private classe to listen the mouse clicks. */
	private static class GPopupListener
	extends MouseAdapter {
		/**
		 * The outer instance.
		 * @directed
		 */
		private final GBaseField field;

		/**
		 * Static nested class holding an explicit reference to its field, so the field and the
		 * popup it uses are passed in rather than reached implicitly.
		 */
		GPopupListener(GBaseField field, JPopupMenu contextualPopup) {
			this.field = field;
			popup = contextualPopup;
		}

		JPopupMenu popup;

		private void maybeShowPopup(MouseEvent e) {
			// The menu is offered only in the CHARACTER_FLAG mode and only while allowed.
			// Otherwise a press or release just commits pending edits through refresh(false).
			if (field.allowedContextualMenuFlag == false || field.currentMode.
				getMode() != GBaseFieldInterface.CHARACTER_FLAG) {
				field.refresh(false);
				return;
			}
			// Both press and release call this method, because platforms differ on which mouse
			// event reports isPopupTrigger.
			if (e.isPopupTrigger()) {
				String str = field.document.getCurrentText();
				// Pasting into a scratch field reads the clipboard text; it is used only to decide
				// whether Paste is offered.
				JTextComponent txtField = new JTextField();
				txtField.paste();
				String strPasteBuffer = txtField.getText();

				// With an empty field the menu appears only if the clipboard holds text, and then
				// only Paste is enabled.
				if (str.length() < 1) {
					if (strPasteBuffer.length() > 0) {
						field.miCopy.setEnabled(false);
						field.miPaste.setEnabled(true);
						field.convertToASCII.setEnabled(false);
						field.convertToString.setEnabled(false);
						popup.show(e.getComponent(),
								   e.getX(),
								   e.getY());
					}
				} else {
					field.miCopy.setEnabled(true);
					field.convertToASCII.setEnabled(true);
					field.convertToString.setEnabled(true);
					// Paste follows the clipboard each time the menu opens.
					field.miPaste.setEnabled(strPasteBuffer.length() > 0);
					// The edit is committed before the popup opens, and the selection is reset to
					// the element-aligned offsets so a conversion acts on what is shown selected.
					field.refresh(false);
					field.parentTextComponent.setSelectionStart(field.
						startSelection);
					field.parentTextComponent.setSelectionEnd(field.
						endSelection);
					popup.show(e.getComponent(), e.getX(), e.getY());
				}
			}
		}

		public void mousePressed(MouseEvent e) {
			// A double click selects the whole element under the caret before the popup check
			// runs.
			if (e.getClickCount() == 2 && field.currentElement != null) {
				NibbleElement element = field.currentElement;
				field.parentTextComponent.setSelectionStart(element.getStartIndex());
				field.parentTextComponent.setSelectionEnd(element.getEndIndex());

			}
			maybeShowPopup(e);
		}

		public void mouseReleased(MouseEvent e) {
			maybeShowPopup(e);
		}
	}

	/**
	 * The base field's constructor.
	 * @param t	Passing the <code>JTextfield</code>.
	 */
	public GBaseField(GBaseFieldInterface t) {

		// All menu items share an 11-point plain Dialog font. The items start disabled and are
		// enabled by the popup listener just before the menu is shown.
		Font d = new Font("Dialog", Font.PLAIN, 11);
		convertToString.setFont(d);
		convertToString.setEnabled(false);

		convertToASCII.setFont(d);
		convertToASCII.setEnabled(false);

		ImageIcon copyIcon = new ImageIcon("");
		ImageIcon pasteIcon = new ImageIcon("");

		// Icons come from the system class loader except on 1.1 JVMs. A missing resource gives a
		// null URL, the ImageIcon constructor then throws NullPointerException, and the
		// placeholder icons are kept.
		try {
			if (System.getProperty("java.version").startsWith("1.1") == false) {
				copyIcon = new ImageIcon(ClassLoader.getSystemClassLoader().getResource(
					"resources/images/copy16.gif"));
				pasteIcon = new ImageIcon(ClassLoader.getSystemClassLoader().getResource(
					"resources/images/paste16.gif"));
			}
		} catch (NullPointerException e) {
			// There is no icon to display.
		}

		miCopy.setIcon(copyIcon);
		miPaste.setIcon(pasteIcon);

		miCopy.setFont(d);
		miCopy.setEnabled(false);

		miPaste.setFont(d);
		miPaste.setEnabled(false);

		contextualPopup.add(convertToString);
		contextualPopup.add(convertToASCII);
		contextualPopup.addSeparator();
		contextualPopup.add(miCopy);
		contextualPopup.add(miPaste);

		// Each item gets its own listener instance; actionPerformed tells the items apart by event
		// source.
		convertToString.addActionListener(new GActionListener());
		convertToASCII.addActionListener(new GActionListener());
		miCopy.addActionListener(new GActionListener());
		miPaste.addActionListener(new GActionListener());


		// The implementation passed in must also be a JTextComponent, or this cast throws
		// ClassCastException.
		textComponent = t;
		parentTextComponent = (JTextComponent) textComponent;
		GPopupListener popupListener = new GPopupListener(this,
			contextualPopup);
		parentTextComponent.addMouseListener(popupListener);

		// The document is built only after textComponent and currentMode exist, because the
		// GDocument constructor reads this field's mode and registers on it. setMode comes
		// afterwards, so the starting mode is applied to a field that already has its document.
		document = new GDocument(this);
		parentTextComponent.setDocument(document);
		setMode(GBaseFieldInterface.CHARACTER_FLAG);
		currentElement = document.getGText().getNibbleText().getFirstElement();
		parentTextComponent.addCaretListener(this);
		parentTextComponent.addFocusListener(this);

		// Tab and Enter move focus instead of being typed into the field.
		parentTextComponent.addKeyListener(new SpecificKeyAdapter(this));
	}

	/**
	 * Subscribe a listener for the value changed event.
	 * @param	listener	The corresponding listener.
	 */
	public synchronized boolean addTextValueChangedListener(
		ValueChangedListener listener) {
		// The Vector keeps a listener from being registered twice on the GText. Returns false when
		// the listener was already subscribed.
		if (valueChangedListeners.contains(listener) == false) {
			valueChangedListeners.addElement(listener);
			document.getGText().addValueChangedListener(listener);
			return true;
		}
		return false;
	}

	/**
	 * The caretUpdate method.
	 * @param	e	The corresponding caret event to handle.
	 */
	public void caretUpdate(CaretEvent e) {
		currentPosition = e.getDot();
		// In nibble mode the selection is widened to whole elements: from the start of the element
		// holding the selection start to the end of the element holding the selection end.
		if (currentMode.isNibbleMode() == true) {
			currentElement = document.getGText().getNibbleText().
				getElementByPosition(currentPosition);
			if (currentElement != null) {
				startSelectElement = currentElement.findNibbleElementByPosition(
					parentTextComponent.
					getSelectionStart());
				endSelectElement = currentElement.findNibbleElementByPosition(
					parentTextComponent.
					getSelectionEnd());
				startSelection = startSelectElement.getStartIndex();
				endSelection = endSelectElement.getEndIndex();
			}
		} else {
			// Outside nibble mode dot and mark are stored as they are, so startSelection is
			// greater than endSelection after a backward selection.
			currentElement = null;
			startSelection = e.getDot();
			endSelection = e.getMark();
		}
	}

	/**
	 * Builds the hexadecimal form from every element, starting at the first selected one, whose
	 * start index lies before the range end. Hexadecimal elements contribute getText and all
	 * others getTextInAscii.
	 */
	private void convertToHexa(NibbleElement endReplaceElement,
							   NibbleElement currentElement,
							   String selectedText,
							   int replaceIndex,
							   int length) {
		while (currentElement != null &&
			   currentElement.getStartIndex() < length) {
			if (currentElement.getType() == NibbleElementList.TYPE_HEXA_NIBBLE) {
				selectedText += currentElement.getText();
			} else {
				selectedText += currentElement.getTextInAscii();
			}
			currentElement = (NibbleElement) currentElement.next;
		}
		// The removed count is end minus start: replaceIndex 3 and length 9 remove 6 characters at
		// offset 3, and the new text is inserted at offset 3.
		try {
			// Remove the part to be replaced.
			document.remove(replaceIndex, length - replaceIndex);
			// And replace it with the new text, in hexadecimal.
			document.insertString(replaceIndex, selectedText);
		} catch (BadLocationException ble) {
			// The range to replace is invalid; the text is left as it is.
		}
		// The refresh runs whether or not the replacement succeeded.
		refresh(false);
	}

	/**
	 * Builds the string form. The bytes of the selected elements are collected. Each run of
	 * printable bytes is opened by separator plus hexa tag and closed by the tag, and every other
	 * byte is written as separator plus its hex. Example, with Tools.isPrintChar accepting 'A' and
	 * 'B' and rejecting 0x01: bytes 41 42 01 give separator, tag, "AB", tag, separator, then the
	 * hex of 01.
	 */
	private void convertToString(NibbleElement endReplaceElement,
								 NibbleElement currentElement,
								 String selectedText,
								 int replaceIndex,
								 int length) {
		byte arr[];
		String separator = document.getGText().getNibbleText().
			getOutputSeparator();
		char c;
		boolean current = false;

		int i = 0;

		// The buffer is sized from the end element's nibble length. Every byte of every element in
		// the loop must fit, or arr[i++] throws ArrayIndexOutOfBoundsException.
		arr = new byte[endReplaceElement.getNibbleLength()];
		while (currentElement != null &&
			   currentElement.getStartIndex() < length) {
			byte currentArray[] = currentElement.getHexaArray();
			for (int j = 0; j < currentArray.length; ++j) {
				arr[i++] = currentArray[j];
			}
			currentElement = (NibbleElement) currentElement.next;
		}
		for (int j = 0; j < i; ++j) {
			c = (char) arr[j];
			if (Tools.isPrintChar(c)) {
				if (current) {
					selectedText += c;
				} else {
					selectedText += separator + getHexaTag() + c;
					current = true;
				}
			} else {
				if (current) {
					selectedText += getHexaTag() + separator +
						HEX.toHex((byte) c);
					current = false;
				} else {
					selectedText += separator + HEX.toHex((byte) c);
				}
			}
		}
		if (current) {
			// Need to close the char block with the hexa tag
			// but only if the last bytes are characters.
			selectedText += getHexaTag();
		}
		try { // Remove the part to be replaced.
			document.remove(replaceIndex, length - replaceIndex);
			// And replace it with the new text, in ASCII.
			document.insertString(replaceIndex, selectedText);
		} catch (BadLocationException ble) {
			// The range to replace is invalid; the text is left as it is.
		}
		refresh(false);
	}

	/**
	 * The focusGained method.
	 * @param	e	The corresponding focus event to handle.
	 */
	public void focusGained(FocusEvent e) {
		// Gaining focus selects all text, so typing replaces the whole value.
		parentTextComponent.setSelectionStart(0);
		parentTextComponent.setSelectionEnd(document.getCurrentText().length());
	}

	/**
	 * The focusLost method.
	 * @param	e	The corresponding focus event to handle.
	 */
	public void focusLost(FocusEvent e) {
		// Losing focus commits what was typed through refresh(false).
		refresh(false);
	}

	/**
	 * Return the automatic case mode (all lower, all upper or initial upper).
	 * This method is usefull for help human input for the text in automatic mode.
	 * @return The automatic case mode.
	 * @see com.velnetia.util.components.text.GText#getAutomaticCaseMode()
	 */
	public short getAutomaticCaseMode() {
		return document.getGText().getAutomaticCaseMode();
	}

	/**
	 * Provide access to the document of this text component.
	 * @return	The document of the text component.
	 */
	public GDocument getDocument() {
		return this.document;
	}

	/**
	 * Returns the hexadecimal character block opening marker.
	 * @return The hexadecimal character block opening marker.
	 * @see		com.velnetia.util.components.text.GText#getHexaTag()
	 */
	public char getHexaTag() {
		return document.getGText().getHexaTag();
	}

	/**
	 * The method to find the number of characters in the value
	 * of this <code>GBaseField</code>.
	 * @param	type				The type of characters that will be counted.
	 * @return	The number of characters of the input value.
	 * @see		com.velnetia.util.components.text.GText#getLength(int)
	 */
	public int getLength(int type) {
		return document.getLength(type);
	}

	/**
	 * Returns the maximum length allowed in the value of this text field.
	 * Here below are the types of maximum length numbers:<br>
	 * <ul>
	 * <li>NIBBLE_MAX_SIZE<br>
	 * To get the maximum accepted number of bytes. This number defines the maximum
	 * size that the text in the field cannot surpass.<br>
	 * </li><li>NIBBLE_MAX_LENGTH<br>
	 * To get the maximum accepted number of nibbles. This number defines the maximum
	 * size that the text in the field cannot surpass.
	 * </li><li>STRING_MAX_LENGTH<br>
	 * To get the maximum length number allowed in the field. If the input is ASCII,
	 * then this number depiscts the maximum number of characters that can be entered
	 * in the editor. If the input is nibble, then two nibbles count for one character.<br>
	 * </li></ul>
	 * The default value corresponds to no limitation (-1).
	 *
	 * @param	type					The type of maximum length.
	 * @return	The maximum value for the given type.
	 * @see		com.velnetia.util.components.text.GText#getMaxLength(int)
	 */
	public int getMaxLength(int type) {
		return document.getGText().getMaxLength(type);
	}

	/**
	 * Get the current mode.
	 * @return The current mode.
	 * @see		com.velnetia.util.components.text.GMode#getMode()
	 * @see		com.velnetia.util.components.text.GBaseField#setMode(int)
	 */
	public GMode getMode() {
		return currentMode;
	}

	/**
	 * Get a copy of the field's content, decomposed into NibbleElement.
	 * @return		A copy of the entry (nibble).
	 * @see			com.velnetia.util.components.NibbleText
	 * @see			com.velnetia.util.components.NibbleElement
	 */
	public NibbleText getNibbleText() {
		return (NibbleText) document.getGText().getNibbleText().
			Clone();
	}

	/**
	 * Returns the separator used in all the outputs of this text component.
	 * @return The separator used in outputs.
	 * @see		com.velnetia.util.components.text.GText#getOutputSeparator()
	 */
	public String getOutputSeparator() {
		return document.getGText().getOutputSeparator();
	}

	/**
	 * Get the value currently displayed in this <code>GBaseField</code>.
	 *
	 * @return	A string, where the current mode is a character text input,
	 * 			then the returned string is in ASCII, and if the current mode
	 *			is a hexadecimal mode, then it is returned in hexadecimal.
	 */
	public String getText() {
		return document.getGText().getText();
	}

	/**
	 * Returns whether or not the contextual menu flag is permitted.
	 * @return Whether or not the contextual menu flag is permitted.
	 */
	public boolean isAllowedContextualMenuFlag() {
		return allowedContextualMenuFlag;
	}

	/**
	 * Refresh this <code>GBaseField</code>.
	 * @param	fromGText		Whether or not the refresh is made from the
	 *                  		GText object.
	 */
	public void refresh(boolean fromGText) {
		// With fromGText false the displayed text is parsed again; with true the text comes from
		// the GText model. The text is rewritten only when the document was modified or fromGText
		// is true. The modified flag is cleared in every case.
		int caretPosition = parentTextComponent.getCaretPosition();
		String s;
		if (fromGText == false) {
			s = document.getCurrentText();
		} else {
			s = document.getGText().getText();
		}
		if (currentMode.isNibbleMode() == true) {
			if (document.isModified() == true || fromGText == true) {
				// Nibble mode passes the caret position so the caret stays where it was, then cuts
				// the text to the nibble maximum.
				document.setText(s, caretPosition);
				document.getGText().getNibbleText().maxNibbleLengthFilter();
			}
		} else {
			if (document.isModified() == true || fromGText == true) {
				document.getGText().setText(s);
			}
		}
		document.setModifiedFlag(false);
	}

	/**
	 * Unsubscribe a listener for the value changed event.
	 *
	 * @param	listener	The corresponding listener.
	 */
	public synchronized boolean removeTextValueChangedListener(
		ValueChangedListener listener) {
		if (valueChangedListeners.contains(listener) == true) {
			valueChangedListeners.removeElement(listener);
			document.getGText().removeValueChangedListener(listener);
			return true;
		}
		return false;
	}

	/**
	 * Call the standard, but may be not called, method <code>repaint</code> for
	 * the current element.
	 */
	public void repaint() {
		parentTextComponent.repaint();
	}

	/**
	 * Sets whether or not the contextual menu flag is permitted.

	 * @param	allowedFlag		The contextual menu flag to set.
	 */
	public void setAllowedContextualMenuFlag(boolean allowedFlag) {
		allowedContextualMenuFlag = allowedFlag;
	}

	/**
	 * Sets the automatic case mode (all upper, all lower or initial upper).
	 * This method is useful in automatic mode for helping human input.
	 *
	 * @param caseMode The automatic case mode.
	 * @see com.velnetia.util.components.text.GText#setAutomaticCaseMode(short)
	 */
	public void setAutomaticCaseMode(short caseMode) {
		document.getGText().setAutomaticCaseMode(caseMode);
	}

	/**
	 * Set the hexadecimal character block opening marker.
	 * @param	newHexaTag		The new marker.
	 * @see		com.velnetia.util.components.text.GText#setHexaTag(char)
	 */
	public void setHexaTag(char newHexaTag) {
		document.getGText().setHexaTag(newHexaTag);
		refresh(true);
	}

	/**
	 * Sets the maximum length allowed in the value of this text field.<br>
	 * Here below are the types to set:<br>
	 * <ul>
	 * <li>0<br>
	 * to set the maximum accepted number of bytes. This number defines the maximum
	 * size that the text in the field cannot surpass.
	 * </li><li>1<br>
	 * to set the maximum accepted number of nibbles. This number defines the maximum
	 * size that the text in the field cannot surpass.
	 * </li></ul>
	 * Other types are ignored.
	 * If the size set depends on the number of elements, then the exceeding part
	 * is cut.
	 *
	 * @param	length The maximum length to set.
	 * @param	type The type of maximum length to set.
	 * @see		com.velnetia.util.components.text.GText#setMaxLength(int, int)
	 */
	public void setMaxLength(int length, int type) {
		// Only types 0 (bytes) and 1 (nibbles) are handled; any other type is ignored without
		// error.
		switch (type) {
			case 0:
				setMaxSizeLength(length);
				break;
			case 1:
				setMaxNibbleLength(length);
				break;
			default:
				break;
		}
	}

	/**
	 * Sets the maximum length of this <code>GBaseField</code>, that the
	 * text being entered can not surpass.
	 * The exceeding nibbles are cut.
	 *
	 * @param	len				The maximum length to set.
	 * @see		com.velnetia.util.components.text.GText#setMaxLength(int, int)
	 */
	protected void setMaxNibbleLength(int len) {
		document.getGText().setMaxLength(len, 1);
		// The modified flag is forced so that refresh(false) actually rewrites and cuts the text,
		// since refresh leaves an unmodified document alone. A length of 0 or less stores the
		// limit without trimming. The check compares the limit with the nibble length of the
		// model's text.
		if (len > 0 && document.getGText().getLength(1) > len) {
			document.setModifiedFlag(true);
			refresh(false);
		}
	}

	/**
	 * Sets the maximum length of this <code>GBaseField</code>, that the
	 * text being entered can not surpass.
	 *
	 * @param	len				The maximum length to set.
	 * @see		com.velnetia.util.components.text.GText#setMaxLength(int, int)
	 */
	protected void setMaxSizeLength(int len) {
		document.getGText().setMaxLength(len, 0);
	}

	/**
	 * Set the the current display mode, either character or hexadecimal
	 * mode.
	 *
	 * @param	newMode		Either the character mode or the hexadecimal mode.
	 * @see		com.velnetia.util.components.text.GMode#setMode(int)
	 */
	public void setMode(int newMode) {
		// Setting the current mode again does nothing. Entering nibble mode puts currentElement
		// back on the first element.
		if (currentMode.getMode() != newMode) {
			currentMode.setMode(newMode);
			if (currentMode.isNibbleMode() == true) {
				currentElement = document.getGText().getNibbleText().getFirstElement();
			}
		}
	}

	/**
	 * Sets the separator to use in all the outputs of this text component.
	 *
	 * @param outputSeparator The separator to use in outputs.
	 * @see		com.velnetia.util.components.text.GText#setOutputSeparator(String)
	 */
	public void setOutputSeparator(String outputSeparator) {
		document.getGText().setOutputSeparator(outputSeparator);
		refresh(true);
	}

	/**
	 * Sets the value to be displayed in this <code>GBaseField</code>.
	 *
	 * @param	elements		The corresponding nibble text.
	 * @see		com.velnetia.util.components.text.GText#setText(NibbleText)
	 */
	public void setText(NibbleText elements) {
		// A null NibbleText is ignored and the value stays as it was.
		if (elements != null) {
			document.setText(elements);
		}
	}

	/**
	 * Sets the value to be displayed in this <code>GBaseField</code>.
	 * If the mode is the character one, then it is set in ASCII
	 * otherwise it is set in hexadecimal.
	 *
	 * @param	text		The text to display in this text field.
	 * @see		com.velnetia.util.components.text.GText#setText(NibbleText)
	 */
	public void setText(String text) {
		setText(new NibbleText(text));
	}

	/*
	 * Customized KeyAdapter to handle the
	 * Tab and Enter keys.
	 */
	private static class SpecificKeyAdapter
	extends KeyAdapter {

		/**
		 * The outer instance.
		 * @directed
		 */
		private final GBaseField baseField;

		SpecificKeyAdapter(GBaseField baseField) {
			this.baseField = baseField;
		}

		/**
		 * The keyPressed method.
		 * @param ke The corresponding key event to handle.
		 */
		public void keyPressed(KeyEvent ke) {
			// Consuming the event keeps Tab or Enter out of the text.
			if ( (ke.getKeyCode() == KeyEvent.VK_TAB) || (ke.getKeyCode() ==
				KeyEvent.VK_ENTER)) {
				baseField.parentTextComponent.transferFocus();
				ke.consume();
			}
		}
	}
}
