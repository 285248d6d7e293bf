package com.velnetia.util.components.text;

import com.velnetia.util.components.NibbleText;
import com.velnetia.util.components.ValueChangedListener;

/**
 * The GBaseFieldInterface represents the base interface for the Velnetia advanced text fiels.<br>
 * It declares all the common functionalities of the text fields that are
 * used in a text component.
 */
public interface GBaseFieldInterface {
	
	/**
	 * Mode values used by setMode and getMode.
	 */
	public static final int NIBBLE_FLAG = 1;
	public static final int CHARACTER_FLAG = 0;
	
	/**
	 * Element type numbers. They share their values with the mode flags, 1 and 0, and GEditorField
	 * defines its own NIBBLE_FLAG and CHARACTER_FLAG from these two. Both pairs must therefore
	 * keep matching values.
	 */
	public static final int TYPE_STRING_NIBBLE = 1;
	public static final int TYPE_HEXA_NIBBLE = 0;
 
	/**
	 * Subscribe a listener for the value changed event.
	 * @param	l	The corresponding listener.
	 */
	public boolean addTextValueChangedListener(ValueChangedListener l);
			
	/**
	 * Returns the hexadecimal character block opening marker.
	 * This marker and the output separator are used in building
	 * outputs.
	 * @return The hexadecimal character block opening marker.
	 */
	public char getHexaTag(); 
	
	/**
	 * The method to find the number of characters in the value
	 * of this <code>GBaseField</code>.
	 * @param	type				The type of characters that will be counted.
	 * @return	The number of characters of the input value.
	 * @see 	com.velnetia.util.components.text.GText#getLength(int)
	 */
	public int getLength(int type);
	
	/**
	 * Returns the maximum length allowed in the value of this text field.
	 * Here below are the types of maximum length numbers:<br>
	 * <ul>
	 * <li>NIBBLE_MAX_LENGTH<br>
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
	public int getMaxLength(int type);
	 
	/**
	 * Get the current mode, either character or hexadecimal
	 * mode.
	 *
	 * @return		Either the character mode or the hexadecimal mode.
	 */
	public int getMode();
	
	/**
	 * Get a copy of the field's content, decomposed into NibbleElment(s).
	 * @return	A copy of the content stored in this text field, as NibbleText.
	 */
	public NibbleText getNibbleText();
		
	/**
	 * Returns the separator used in all the outputs of this text component.
	 * This marker and the hexadecimal character block opening marker are used
	 * in building ouputs.
	 *
	 * @return The separator used in outputs.
	 */
	public String getOutputSeparator();
	
	/**
	 * Get the value currently displayed in this 
	 * <code>GBaseField</code>.
	 *
	 * @return	A copy of the string corresponding to
	 * 			the current text entered inside this editor.
	 */
	public String getText();
		
	/**
	 * Whether or not the given mode is the nibble input mode.
	 * @return	Whether or not the given mode is the nibble input mode.
	 */ 
	public boolean isNibbleMode();
		
	/**
	 * Call the standard refresh method for the current element.
	 */
	public void refresh();
	
	/**
	 * Refresh this <code>GBaseField</code>.
	 * @param	fromGText		Whether or not the refresh is made from the
	 *                  		GText object.
	 */
	public void refresh(boolean fromGText);
		
	/**
	 * Unsubscribe a listener for the value changed event.
	 *
	 * @param	l		The corresponding listener.
	 */
	public boolean removeTextValueChangedListener(ValueChangedListener l);
	
	/**
	 * Set the hexadecimal character block opening marker.
	 * In order to get and use the ASCII equivalent of a given
	 * text, we need to replace the non displableable characters
	 * by an opening marker followed by the hexadecimal value of this
	 * non disoplayable character; then the use of this opening marker
	 * is made, in order to know how much to uncode in case of
	 * translation.
	 * @param	newHexaTag		The new marker.
	 */
	public void setHexaTag(char newHexaTag);
	
	/**
	 * Sets the maximum length allowed in the value of this text field.<br>
	 * Here below are the constants to set:<br>
	 * <ul>
	 * <li>NIBBLE_MAX_LENGTH<br>
	 * to set the maximum accepted number of nibbles. This number defines the maximum
	 * size that the text in the field cannot surpass.
	 * </li><li>STRING_MAX_LENGTH<br>
	 * to set the maximum length number allowed in the field. If the input is ASCII,
	 * then this number depicts the maximum number of characters that can be entered
	 * in the editor.
	 * If the input is nibble, then two nibbles count for one character.<br>
	 * The default value corresponds to no limitation (-1).
	 * </li></ul>
	 * If the size set depends on the number of elements, then the exceeding part
	 * is cut.
	 * 
	 * @param	len 				The maximum length to set.
	 * @param	type				The type of maximum length to set.
	 */
	public void setMaxLength(int len, int type); 
	
	/**
	 * Set the the current display mode, either character or hexadecimal
	 * mode.
	 *
	 * @param	newMode		Either the character mode or the hexadecimal mode.
	 * @see		#getMode()
	 */
	public void setMode(int newMode);
	
	/**
	 * Sets the separator to use in all the outputs of this text component.
	 * This marker and the hexadecimal character block opening marker
	 * are used in building ouputs.
	 *
	 * @param outputSeparator The separator to use in outputs
	 */
	public void setOutputSeparator(String outputSeparator);
		
	/**
	 * Sets the value to be displayed in this <code>GBaseField</code>.
	 * The corresponding nibble is copied.
	 * @param	element		The corresponding nibble text.
	 */
	public void setText(NibbleText element);
	
	/** 
	 * Sets the value to be displayed in this 
	 * <code>GBaseField</code>.
	 * If the mode is the character one, then it is set in ASCII
	 * otherwise it is set in hexadecimal.
	 *
	 * @param	text			The text to display inside the current 
	 * 							component.
	 */
	public void setText(String text);
		
	/** 
	 * Sets the value to be displayed in this field.
	 * The raw text means that the reset function is called on the 
	 * <code>JTextComponent</code> and not 
	 * on the <code>GBaseField</code> value.
	 *
	 * @param	text				The text to display in this text field.
	 * @param	rawText				Whether or not the text is a raw one.
	 */
	public void setText(String text, boolean rawText);
	
}
