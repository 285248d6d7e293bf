package com.velnetia.util.components.text;

import com.velnetia.util.components.NibbleText;
import com.velnetia.util.components.ValueChangedListener;

import java.awt.Color;
import java.util.EventObject;

import javax.swing.JEditorPane;
import javax.swing.text.Document;
import javax.swing.text.EditorKit;
import javax.swing.text.StyledEditorKit;

/**
 * The <code>GEditorField</code> is an editor pane whose behaviour
 * is delegated to a <code>GBaseField</code>.<br>
 * The ASCII and the HEX represntation of the displayed value are
 * managed with an object of type <code>GText</code>. <br>
 *
 * @see			GText
 */
public class GEditorField
	extends JEditorPane
	implements GBaseFieldInterface, ValueChangedListener
{

	/**
	 * The flag to indicate that the text corresponding to the entered
	 * value is in nibble mode.
	 * Basically, string input is used by default when human need
	 * to enter some bytes inside a text field, and nibble is used
	 * for reading purposes.
	 * @see GMode#setMode(int)
	 */
	public final static int NIBBLE_FLAG = GBaseFieldInterface.TYPE_STRING_NIBBLE;
	/**
	 * The flag to indicate that the text corresponding to the entered
	 * value is in character mode.
	 * Basically, string input is used by default when human need
	 * to enter some bytes inside a text field, and nibble is used
	 * for reading purposes.
	 * @see GMode#setMode(int)
	 */
	public final static int CHARACTER_FLAG = GBaseFieldInterface.TYPE_HEXA_NIBBLE;

	/**
	 * The nibble type number for the string input.
	 * @see GText#getNibbleType(int)
	 */
	public final static int TYPE_STRING_NIBBLE = GBaseFieldInterface.TYPE_STRING_NIBBLE;

	/**
	 * The hexadecimal nibble insertion flag. This flag means that a block
	 * was used to represent a non printable character block.
	 * @see GText#getNibbleType(int)
	 */
	public final static int TYPE_HEXA_NIBBLE = GBaseFieldInterface.TYPE_HEXA_NIBBLE;

	/**
	 * Created by whichever runs first: this constructor or GEditorKit.createDefaultDocument. The
	 * field has no initializer, so a value assigned during construction of the JEditorPane
	 * superclass is kept.
	 */
	protected GBaseField base;

	/**
	 * The basic constructor of the <code>GEditorField</code>.
	 * @see	GMode#setMode(int)
	 */
	public GEditorField() 
	{
		// A second GBaseField would install a second GDocument on this pane, so one is created
		// only if the editor kit has not made one already.
		if (base == null)
		{
			base = new GBaseField(this);
		}
		setCaretColor(Color.black);
		// The field listens to its own value changes so that it can revalidate its layout after
		// each one.
		addTextValueChangedListener(this);
	}

	/**
	 * Subscribe a listener for the value changed event.
	 * @param	listener	The corresponding listener.
	 * @see		ValueChangedListener
	 */
	public synchronized boolean addTextValueChangedListener(
			ValueChangedListener listener)
	{
		return base.addTextValueChangedListener(listener);
	}

	/**
	 * Create the editor kit to be used by this document.
	 */
	protected EditorKit createDefaultEditorKit() 
	{
		// The kit hands out the GBaseField's document rather than a fresh one.
		return new GEditorKit(this);
	}

	/**
	 * Reacts to a value changed event from 
	 * the document, the document must be revalidated
	 * to have all the displayed character well 
	 * one on top of each other.
	 *
	 * @param	event			The corresponding event.
	 */
	public void fieldValueChanged(EventObject event) 
	{
		// Revalidates so the displayed characters line up after a value change.
		validate();
	}

	/**
	 * Return the automatic case mode (all lower, all upper or initial upper).
	 * This method is usefull for help human input for the text in automatic mode.
	 *
	 * @return The automatic case mode.
	 * @see com.velnetia.util.components.text.GText#getAutomaticCaseMode()
	 */
	public short getAutomaticCaseMode() 
	{
		return base.getAutomaticCaseMode();
	}

	/**
	 * Returns the hexadecimal character block opening marker.
	 * This marker and the output separator are used in building outputs
	 * for this GBaseField.
	 *
	 * @return The hexadecimal character block opening marker.
	 */
	public char getHexaTag() 
	{
		return base.getHexaTag();
	}

	/**
	 * The method to find the number of characters in the input
	 * value.
	 *
	 * @param	nibbleType			The type of characters that will be counted.
	 * @return	The number of characters of the input value.
	 * @see		GText
	 */
	public int getLength(int nibbleType) 
	{
		return base.getLength(nibbleType);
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
	 * then this number depicts the maximum number of characters that can be entered
	 * in the editor. If the input is nibble, then two nibbles count for one character.<br>
	 * The default value corresponds to no limitation (-1).
	 * </li></ul>
	 *
	 * @param	type					The type of maximum length.
	 * @return	The maximum value for the given type.
	 * @see		GText#getMaxLength(int)
	 * @see		#setMaxLength(int,int)
	 */
	public int getMaxLength(int type) 
	{
		return base.getMaxLength(type);
	}

	/**
	 * Get the current mode, either character or hexadecimal mode.
	 *
	 * @return		Either the character mode or the hexadecimal mode.
	 * @see GMode#setMode(int)
	 */
	public int getMode() 
	{
		return base.getMode().getMode();
	}

	/**
	 * Get a copy of the field's content, decomposed into NibbleElments.
	 * @return		A copy of the entry (nibble).
	 *
	 * @see			NibbleText
	 * @see			NibbleElement
	 */
	public NibbleText getNibbleText() 
	{
		return base.getNibbleText();
	}

	/**
	 * Returns the separator used in all the outputs of this text component.
	 * This marker and the hexadecimal character block opening marker are used
	 * in building ouputs.
	 *
	 * @return The separator used in outputs.
	 */
	public String getOutputSeparator() 
	{
		return base.getOutputSeparator();
	}

	/**
	 * Provide access to the text of this text component.
	 * The text property may be null.
	 *
	 * @return	A text without the corresponding filter.
	 */
	public String getText() 
	{
		return base.getText();
	}

	/** Returns the text contained in the field.
	* @return The corresponding text
	*/
	public String getTextInField() 
	{
		// Returns the text shown in the pane, whereas getText returns the model value from GText.
		return super.getText();
	}

	/**
	 * Get the current mode, either character or hexadecimal mode.
	 *
	 * @return		Either the character mode or the hexadecimal mode.
	 * @see #getMode()
	 */
	public int getViewMode() 
	{
		return base.getMode().getMode();
	}

	/**
	 * Returns whether or not the contextual menu flag is permitted.
	 * @return Whether or not the contextual menu flag is permitted.
	 */
	public boolean isAllowedContextualMenuFlag() 
	{
		return base.isAllowedContextualMenuFlag();
	}

	/**
	 * Returns whether or not the given mode is the nibble input mode.
	 * @return Whether or not the given mode is the nibble input mode.
	 */
	public boolean isNibbleMode() 
	{
		// Guards against calls made before base exists; in that case the answer is false.
		if (base == null)
		{
			return false;
		}
		return base.getMode().isNibbleMode();
	}

	/**
	 * Call the standard refresh method for the current element.
	 */
	public void refresh() 
	{
		base.refresh(false);
	}

	/**
	 * Refresh this <code>GBaseField</code>.
	 * @param	fromGText		Whether or not the refresh is made from the
	 *                  		GText object.
	 */
	public void refresh(boolean fromGText) 
	{
		base.refresh(fromGText);
	}

	/**
	 * Unsubscribe a listener for the value changed event.
	 *
	 * @param	listener		The corresponding listener.
	 * @see		ValueChangedListener
	 */
	public synchronized boolean removeTextValueChangedListener(
			ValueChangedListener listener)
	{
		return base.removeTextValueChangedListener(listener);
	}

	/**
	 * Sets whether or not the contextual menu flag is permitted.
	 * @param	allowedFlag		The contextual menu flag to set.
	 */
	public void setAllowedContextualMenuFlag(boolean allowedFlag) 
	{
		base.setAllowedContextualMenuFlag(allowedFlag);
	}

	/**
	 * Sets the automatic case mode (all upper, all lower or initial upper).
	 * This method is useful in automatic mode for helping human input.
	 *
	 * @param caseMode The automatic case mode.
	 * @see com.velnetia.util.components.text.GText#setAutomaticCaseMode(short)
	 */
	public void setAutomaticCaseMode(short caseMode) 
	{
		base.setAutomaticCaseMode(caseMode);
	}

	/** Set the hexadecimal character block opening marker.
	 * @param	newHexaTag		The new marker.
	 * @see		GText#setHexaTag(char)
	 */
	public void setHexaTag(char newHexaTag) 
	{
		base.setHexaTag(newHexaTag);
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
	 * If the size set depends on the number of elements, then the exceeding part
	 * is cut.
	 *
	 * @param	maxLength				The maximum length to set.
	 * @param	type				The type of maximum length to set.
	 * @see		GText#setMaxLength(int, int)
	 * @see		#getMaxLength(int)
	 */
	public void setMaxLength(int maxLength, int type) 
	{
		base.setMaxLength(maxLength, type);
	}

	/**
	 * Set the the current display mode, either character or hexadecimal mode.
	 *
	 * @param	newMode		Either the character mode or the hexadecimal mode.
	 * @see GMode#setMode(int)
	 */
	public void setMode(int newMode) 
	{
		base.setMode(newMode);
	}

	/**
	 * Sets the separator to use in all the outputs of this text component.
	 * This marker and the hexadecimal character block opening marker
	 * are used in building ouputs.
	 *
	 * @param newOutput The separator to use in outputs
	 */
	public void setOutputSeparator(String newOutput) 
	{
		base.setOutputSeparator(newOutput);
	}

	/**
	 * Sets the value to be displayed in this <code>GBaseField</code>.
	 * The corresponding nibble is copied.
	 * @param	elements		The corresponding nibble text.
	 * @see		GText#setText(NibbleText)
	 */
	public void setText(NibbleText elements) 
	{
		base.setText( (NibbleText) elements.Clone());
	}

	/** Sets the value to be displayed in this <code>GBaseField</code>.
	 * If the mode is the character one, then it is set in ASCII
	 * otherwise it is set in hexadecimal.
	 * @param	text			The text to display inside the current 
	 * 							component.
	 */
	public void setText(String text) 
	{
		setText(text, false);
	}

	/** Sets the value to be displayed in this field.
	 *  The raw text means that the reset function is called on the <code>JTextComponent</code> and not on the <code>GBaseField</code> value.
	 * @param	text				The text to display in this text field.
	 * @param	rawText				Whether or not the text is a raw one.
	 */
	public void setText(String text, boolean rawText) 
	{
		// With rawText true the text is written straight into the JEditorPane, skipping
		// GBaseField.setText. With false it is set as the model value through base.
		if (rawText == true)
		{
			super.setText(text);
		}
		
		else
		{
			base.setText(text);
		}
	}

	/**
	 * Set the the current display mode, either character or hexadecimal mode.
	 *
	 * @param	newMode		Either the character mode or the hexadecimal mode.
	 * @see #setMode(int)
	 */
	public void setViewMode(int newMode) 
	{
		base.setMode(newMode);
	}

	/**
	 * The pane and the GBaseField share one GDocument. createDefaultDocument returns that document
	 * and first creates base if it is still null.
	 */
	protected static class GEditorKit extends StyledEditorKit 
	{
		/**
		 * The outer instance.
		 * @directed
		 */
		private final GEditorField field;

		public GEditorKit(GEditorField field) 
		{
			this.field = field;
		}

		public Document createDefaultDocument() 
		{
			if (field.base == null)
			{
				field.base = new GBaseField(field);
			}
			return field.base.getDocument();
		}
	}

}
