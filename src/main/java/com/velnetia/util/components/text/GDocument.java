package com.velnetia.util.components.text;

import com.velnetia.util.HEX;
import com.velnetia.util.components.ModeChangedEvent;
import com.velnetia.util.components.ModeChangedListener;
import com.velnetia.util.components.NibbleText;
import com.velnetia.util.components.ValueChangedListener;

import java.util.EventObject;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;

/**
 * The class used to manage the proper document of a field. <br>
 * It handles the interactions with the displayed text, especially
 * when a removal or an insertion gets done.
 */
public class GDocument
	extends DefaultStyledDocument
	implements ValueChangedListener, ModeChangedListener
{

	/** The flag for the character when the insertion is made. */
	protected boolean charFlag = false;
	/** The offset of the pending quote while charFlag is set. */
	protected int charOffset = 0;
	/** The attribute set. */
	protected SimpleAttributeSet currentAttributeSet = new SimpleAttributeSet();
	/** The filtered GText. */
	protected GText currentText;
	/** Whether or not the document has changed.*/
	protected boolean modifiedFlag = false;
	/** Instanceof the parent base field.*/
	protected GBaseField parentBaseField;

	/**
	 * The <code>GDocument</code> constructor.
	 * @param baseField				The corresponding parent field.
	 */
	public GDocument(GBaseField baseField)
	{
		super();
		parentBaseField = baseField;
		// The GText shares the field's GMode object. The document listens to both value changes in
		// the text and mode changes.
		currentText = new GText(parentBaseField.getMode());
		currentText.addValueChangedListener(this);
		parentBaseField.getMode().addModeChangedListener(this);
	}

	/**
	 * Handles the textValueChanged events launched by the GText object it
	 * is registered as a listener.
	 * @param	ev	The corresponding event.
	 * @see		com.velnetia.util.components.ValueChangedListener
	 */
	public void fieldValueChanged(EventObject ev)
	{
		try
		{
			// Any GText change rebuilds the whole document from the model. The insert goes through
			// the overriding insertString below, so it is filtered and marks the document
			// modified.
			remove(0, this.getLength());
			insertString(0, currentText.getText());
		}
        catch (BadLocationException ble)
		{}
	}

	/**
	 * Returns the currentText currently showed.
	 * @return The currentText.
	 */
	public String getCurrentText()
	{
		try
		{
			// Falls back to an empty string if the range is rejected.
			return getText(0, this.getLength());
		}
        catch (BadLocationException ble)
		{}
		return "";
	}

	/**
	 * Returns the GText object associated to this document.
	 * @return The GText object associated to this document.
	 */
	public GText getGText()
	{
		return currentText;
	}

	/**
	 * The method to find the number of characters in the input
	 * value.
	 * @param	type				The type of characters that will be counted.
	 * @return	The number of characters of the input value.
	 */
	public int getLength(int type)
	{
		return this.currentText.getLength(type);
	}

	/**
	 * Inserts a string of content, with the document's current attribute set.
	 * @param	offs		The offset into the document to insert the content >= 0.
	 * @param	str			The string to insert.
	 * @exception	BadLocationException
	 * @see		javax.swing.text.AbstractDocument#insertString(int,String,AttributeSet)
	 */
	public void insertString(int offs, String str)
		throws BadLocationException
	{
		insertString(offs, str, currentAttributeSet);
	}

	/**
	 * Inserts a string of content.
	 * @param	offs		The offset into the document to insert the content >= 0.
	 * @param	aStr		The string to insert.
	 * @param	a			The attributes to associate with the inserted content.
	 * @exception			BadLocationException
	 * @see				javax.swing.text.AbstractDocument#insertString(int,String,AttributeSet)
	 */
	public void insertString(int offs, String aStr, AttributeSet a)
		throws BadLocationException
	{
		// The limit checked is type 0 (bytes), compared with the insertion offset rather than the
		// resulting length. -1 means no limit. An insert at or past the limit is dropped without
		// error.
		int mode = currentText.getCurrentMode().getMode();
		int maxLength = currentText.getMaxLength(0);
		// Returns if the current offset
		// is more than the allowed number of elements.
		if (maxLength != -1 && offs >= maxLength)
		{
			return;
		}
		String str = GMode.stringFilter(aStr, mode, parentBaseField.getOutputSeparator());
		// The flag is set before any branch, including the quote case that returns early.
		setModifiedFlag(true);

		if (GMode.isNibbleMode(mode))
		{
			// A single keystroke in nibble mode: a quote opens a one-character literal and is
			// inserted as typed. The next single character removes the quote and is inserted as
			// its hex code. Example: with a quote at offset 4, typing 'A' at offset 5 removes the
			// quote and inserts HEX.toHex of 'A' at offset 4. An insert after the quote moves
			// back by one when the quote is removed.
			if (aStr.length() == 1)
			{
				char ch = aStr.charAt(0);
				if (ch == '\'')
				{
					// Starting with a character if flag == true.
					charFlag = true;
					charOffset = offs;
					super.insertString(offs, String.valueOf(ch), a);
					return;
				}
				else
				{
					if (charFlag == true)
					{
						if (offs > charOffset)
						{
							offs--;
						}
						remove(charOffset, 1);
						charFlag = false;
						str = HEX.toHex( (byte) ch);
					}
					else
					{
						// Outside a literal the keystroke itself is inserted, not the result of
						// stringFilter.
						str = String.valueOf(ch);
					}
				}
			}
			else
			{
				// A multi-character insert cancels a pending literal: the quote is removed and the
				// filtered text is inserted, in its place when typed right after it.
				if (charFlag == true)
				{
					if (offs > charOffset)
					{
						offs--;
					}
					remove(charOffset, 1);
					charFlag = false;
				}
				parentBaseField.repaint();
			}
		}
		super.insertString(offs, str, a);
	}

	/**
	 * Whether or not the document has changed.
	 * @return	Whether or not the document has changed.
	 */
	public boolean isModified()
	{
		return modifiedFlag;
	}

	/**
	 * Handles the textValueChanged events launched by the GMode object it
	 * is registered as a listener.
	 * @param	event	The corresponding event.
	 * @see		com.velnetia.util.components.ModeChangedListener
	 */
	public void modeValueChanged(ModeChangedEvent event)
	{
		int currentMode = event.getMode().getMode();
		try
		{
			// On a mode switch the model is filtered for the new mode, then the whole document is
			// replaced by the model's text rendered in that mode.
			currentText.filterGText( (currentMode), parentBaseField.getOutputSeparator());
			String text = GText.getText(currentText.getNibbleText(),
				currentMode, parentBaseField.getOutputSeparator());
			remove(0, this.getLength());
			insertString(0, text);
		}
        catch (BadLocationException ble)
		{}
	}

	/**
	 * This method gets called to remove a part of an attribute set.
	 * @param	offs				The offset from the start of the document
	 * @param	len					The number of items to remove.
	 * @exception					BadLocationException
	 * @see							javax.swing.text.AbstractDocument#remove(int,int)
	 */
	public void remove(int offs, int len)
		throws BadLocationException
	{
		// A zero or negative length is ignored and leaves the modified flag as it was. A pending
		// quote inside the removed range is no longer pending; one after it moves back.
		if (len > 0)
		{
			super.remove(offs, len);
			setModifiedFlag(true);
			if (charFlag && (offs <= charOffset))
			{
				charFlag = (offs + len <= charOffset);
				charOffset -= len;
			}
		}
	}

	/**
	 * Sets whether or not the document has changed.
	 * @param	flag	Whether or not the document has changed.
	 */
	public void setModifiedFlag(boolean flag)
	{
		modifiedFlag = flag;
	}

	/**
	 * Sets the value of this <code>GDocument</code>.
	 * @param	elements		The corresponding nibble text.
	 * @see		com.velnetia.util.components.text.GText#setText(NibbleText)
	 */
	public void setText(NibbleText elements)
	{
		currentText.setText(elements);
	}

	/** Sets the text of the GText and returns the currrent position in the
	 *  document. It is made when the field type it changed, therefore
	 * the corresponding text is inserted in the field with a type specificity.
	 * The initial position is kept so as to show the caret position where it was.
	 * @param	elements			The corresponding NibbleText.
	 * @param	initialPosition		The current Offset.
	 * @see		com.velnetia.util.components.ModeChangedListener
	 */
	public int setText(NibbleText elements, int initialPosition)
	{
		return currentText.setText(elements, initialPosition);
	}

	/**
	 * Sets the the value of this <code>GDocument</code>.
	 * @param	text				The corresponding text.
	 */
	public void setText(String text)
	{
		currentText.setText(new NibbleText(text));
	}

	/** Sets the text of the GText and returns the currrent position in the
	 *  document. It is made when the field type it changed, therefore
	 * the corresponding text is inserted in the field with a type specificity.
	 * The initial position if kept so as to show the caret position where it was.
	 * @param	str					The corresponding text.
	 * @param	initialPosition		The current Offset.
	 */
	public int setText(String str, int initialPosition)
	{
		return currentText.setText(str, initialPosition);
	}

}
