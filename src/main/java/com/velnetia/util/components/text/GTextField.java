package com.velnetia.util.components.text;

import com.velnetia.util.components.NibbleText;
import com.velnetia.util.components.ValueChangedListener;

import java.awt.Color;
import java.util.EventObject;

import javax.swing.JTextField;
import javax.swing.text.Document;

/**
  * Graphic TextField : a Swing TextField that understands nibbles.
  */

public class GTextField extends JTextField implements GBaseFieldInterface, ValueChangedListener
{
    /*
     * Flag for NIBBLE Mode
     */
    public static final int NIBBLE_FLAG = 1;
    /*
     * Flag for CHARACTER Mode
     */
    public static final int CHARACTER_FLAG = 0;
    /*
     * Type of NIBBLE
     */
    public static final int TYPE_STRING_NIBBLE = 1;
    /*
     * Type of HEXA
     */
    public static final int TYPE_HEXA_NIBBLE = 0;

    /**
     * GBaseField associated to this GTextField
     */
    protected GBaseField base;

    /**
     * JTextField's constructor calls createDefaultModel before this body runs, so base is normally
     * already set and is kept. base must have no field initializer, since that would reset it to
     * null after the document was created.
     */
    public GTextField()
    {
        if(base == null)
            base = new GBaseField(this);
        // Zero columns lets the preferred width follow the content.
        setColumns(0);
        setCaretColor(Color.black);
        // The field listens to its own value changes, so each change revalidates its layout.
        addTextValueChangedListener(this);
    }
/**
 * Add a Text Value Changed Listener
 *
 * @param l ValueChangedListener to add
 * @return true if everything is ok
 */
    public synchronized boolean addTextValueChangedListener(ValueChangedListener l)
    {
        return base.addTextValueChangedListener(l);
    }
    protected Document createDefaultModel()
    {
        // Runs during superclass construction, before this class's constructor body, hence the
        // lazy creation. The Swing document is owned by base.
        if(base == null)
            base = new GBaseField(this);
        return (base.getDocument());
    }
public void fieldValueChanged(EventObject event)
{
    validate();
}
/**
 * Get the auto completion mode for this GTextField
 *
 * @return output case indicator
 */
public short getAutomaticCaseMode()
{
    return base.getAutomaticCaseMode();
}
/**
 * Get the current Hexa Tag of this GTextField
 *
 * @return the tag
 */
public char getHexaTag()
{
    return base.getHexaTag();
}
/**
 * CHARACTER_FLAG (0) and NIBBLE_FLAG (1) have the values GText uses for its length types.
 */
public int getLength(int mode)
{
    return base.getLength(mode);
}
public int getMaxLength(int mode)
{
    return base.getMaxLength(mode);
}
/**
 * Return Mode for GTextField 
 *
 * @return mode
 */
public int getMode()
{
    return base.getMode().getMode();
}

    /**
     * Get the current NibbleText associated with this GTextField in the current GMode
     *
     * @return the current NibbleText
     */
    public NibbleText getNibbleText()
    {
        return base.getNibbleText();
    }

    /**
     * Get the output Nibble Separator of this GTextField
     *
     * @return the output Nibble Separator
     */
    public String getOutputSeparator()
    {
        return base.getOutputSeparator();
    }

    public String getText()
    {
        // This comes from base and can differ from what the Swing document shows; getTextInField
        // returns the document content.
        return base.getText();
    }

    public String getTextInField()
    {
        return super.getText();
    }

/**
 * Return Mode for GTextField 
 *
 * @return mode
 */
    public int getViewMode()
    {
        // Identical to getMode.
        return base.getMode().getMode();
    }

/**
 * Return true if GTextField is allowed to show a contextual menu 
 *
 * @return true if the contextual menu is allowed
 */
    public boolean isAllowedContextualMenuFlag()
    {
        return base.isAllowedContextualMenuFlag();
    }

    /**
     * Return true if this GTextField is handling nibbles
     *
     * @return state of operation
     */
    public boolean isNibbleMode()
    {
        // Reports non-nibble when called before base is set.
        if(base==null) { return false; }
        return base.getMode().isNibbleMode();
    }

    /**
     * Refresh this GTextField
     */
    public void refresh()
    {
        base.refresh(false);
    }
    /**
     * Refresh this GTextField
     *
     * @param fromGText set to true if the refresh is made from the GText object
     */
    public void refresh(boolean fromGText)
    {
        base.refresh(fromGText);
    }
    /**
     * Removes a Value Changed Listener
     *
     * @param l ValueChangedListener to remove
     * @return true if everything is ok, false else
     */
    public synchronized boolean removeTextValueChangedListener(ValueChangedListener l)
    {
        return base.removeTextValueChangedListener(l);
    }

    /**
     * Set the allowed contextual menu allowed flag for this GTextField
     *
     * @param flag true to allow
     */
    public void setAllowedContextualMenuFlag(boolean flag)
    {
        base.setAllowedContextualMenuFlag(flag);
    }

    /**
     * Set the output case mode of this GTextField (useful only if in character mode) 
     *
     * @param mode automatic completion
     */
    public void setAutomaticCaseMode(short mode)
    {
        base.setAutomaticCaseMode(mode);
    }

    /**
     * Set the output Hexa Tag of this GTextField
     *
     * @param hexTag new tag
     */
    public void setHexaTag(char hexTag)
    {
        base.setHexaTag(hexTag);
    }

    /**
     * Set the maximum length of this TextField
     *
     * @param max maximum
     * @param type length type
     */
    public void setMaxLength(int max, int type)
    {
        base.setMaxLength(max, type);
    }

    /**
     * Set the mode of this GTextField
     *
     * @param mode the mode
     * @see GMode for list of modes
     */
    public void setMode(int mode)
    {
        base.setMode(mode);
    }

    /**
     * Set the Nibble Separator for output
     *
     * @param sep new separator
     */
    public void setOutputSeparator(String sep)
    {
        base.setOutputSeparator(sep);
    }

    /**
     * Sets a NibbleText as the content of this GTextField
     *
     * @param text nibble text to display
     */
    public void setText(NibbleText text)
    {
        // base receives the result of Clone() rather than the caller's object.
        base.setText((NibbleText)text.Clone());
    }

    /**
     * Sets a String as the content of this GTextField
     *
     * @param text text to display
     */
    public void setText(String text)
    {
        setText(text, false);
    }

/**
 * Sets the text, writing it directly into the field when no filtering is needed
 */
public void setText(String text, boolean doesntNeedToBeFiltered )
{
    // true writes straight into the Swing document and skips base; false lets base handle the
    // text.
    if( doesntNeedToBeFiltered ) { super.setText(text);}
    else {base.setText(text); }
}

    /**
     * Set the mode of this GTextField
     *
     * @param mode mode
     */
    public void setViewMode(int mode)
    {
        base.setMode(mode);
    }

}
