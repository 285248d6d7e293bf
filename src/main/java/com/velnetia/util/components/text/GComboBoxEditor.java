package com.velnetia.util.components.text;

import java.awt.Component;

import javax.swing.ComboBoxEditor;

/**
* The editor provided to JComboBox objects.
*/
public class GComboBoxEditor
	extends GTextField
	implements ComboBoxEditor
{

	/**
	* Overrides {@link javax.swing.ComboBoxEditor#getEditorComponent()} method.
	* @return The editor component associated to this combox box.
	*/
	public Component getEditorComponent()
	{
		// The field itself serves as the combo box's editor component.
		return this;
	}

	/**
	* Overrides {@link javax.swing.ComboBoxEditor#getItem()} method.
	* @return The value of this editor.
	*/
	public Object getItem()
	{
		// Returns the model value from getText, not the raw text shown in the field.
		return getText();
	}


	/**
	* Overrides {@link javax.swing.ComboBoxEditor#setItem(Object)} method.
	* @param item The value of this editor, given at setting time.
	*/
	public void setItem(Object item)
	{

		try
		{
			// A null item leaves the current text unchanged. An item that is not a String throws
			// ClassCastException, and the field is cleared instead.
			if (item != null)
			{
				setText((String) item);
			}
		}
        catch (Exception e)
		{
			setText("");
		}

	}

	/** Basic constructor.  */
	public GComboBoxEditor()
	{
		super();
	}

}
