package com.velnetia.util.components.text;

import com.velnetia.util.components.NibbleText;
import com.velnetia.util.components.ValueChangedListener;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.EventObject;
import java.util.Vector;

/**
 * Wraps a NibbleText with a GMode, a character limit, a nibble limit and a case mode. Each setText
 * notifies ValueChangedListeners.
 */
public class GText implements Serializable
{
    /*
     * Default Max Nibble
     */
    public static final int DEFAULT_MAX_NIBBLE = Integer.MAX_VALUE;
    /**
     * Flag indicating that no case permutation is requested
     */
    public static final short NO_CASE_FORMAT = 0;
    /**
     * Flag indicating that the upper case is requested
     */
    public static final short UPPER_CASE_FORMAT = 1;
    /**
     * Flag indicating that the lower case is requested
     */
    public static final short LOWER_CASE_FORMAT = 2;

    /**
     * NibbleText representing this GText
     */
    protected NibbleText currentNibbleText = new NibbleText();
    /**
     * GMode associated with this GText
     */
    protected GMode currentMode;

    /**
     * Listeners are not serialized. readObject rebuilds the list, since field initializers do not
     * run when an object is deserialized.
     */
    transient private Vector valueChangeListeners = new Vector();
    protected int maxNibbleAidSize = DEFAULT_MAX_NIBBLE;
    /**
     * -1 means no character limit. From zero upward, setText(byte[]) truncates to it.
     */
    protected int maximumSize = -1;
    protected short caseMode = UPPER_CASE_FORMAT;

    /**
     * Constructs a new GText for given GMode
     *
     * @param gmode GMode to use
     */
    public GText(GMode gmode)
    {
        currentMode = gmode;
    }

    /**
     * Constructs a new GText as the given text (without Nibble Aid) and GMode.
     * String is in character format
     *
     * @param s the text to parse
     * @param gmode GMode to use
     */
    public GText(String s, GMode gmode)
    {
        // getBytes uses the platform default charset, so non-ASCII text gives platform-dependent
        // bytes.
        this(s.getBytes(), gmode);
    }

    /**
     * Constructs a new GText as the given text (without Nibble Aid) and GMode.
     * Array is in byte format
     *
     * @param s the array to use
     * @param gmode GMode to use
     */
    public GText(byte[] s, GMode gmode)
    {
        this(gmode);
        setText(s);
    }

    /**
     * Add a Value Changed Listener for this GText
     *
     * @param l Listener to add
     * @return true if all is correct, false if something goes wrong
     */
    public synchronized boolean addValueChangedListener(ValueChangedListener l)
    {
        // Duplicates are refused and reported as false.
        if(!valueChangeListeners.contains(l))
        {
            valueChangeListeners.addElement(l);
            return true;
        }
        return false;
    }

    /**
     * Filter this GText, by conserving the format
     *
     * @param mode Filter to use
     * @param separator Nibble Separator to use
     */
    public void filterGText(int mode, String separator)
    {
        byte[] in = currentNibbleText.getHexadecimalArray();
        // arrayFilter may overwrite the array returned by getHexadecimalArray in place. This
        // method does not notify listeners.
        byte[] out = GMode.arrayFilter(in, mode, separator);
        currentNibbleText.setText(out);
    }

    /**
     * Notify a ValueChangeEvent to all registered ValueChangedListeners
     */
    protected void fireValueChanged()
    {
        EventObject evt = new EventObject(this);
        Vector v;
        // Listeners are called outside the lock on a snapshot, so they may register or unregister
        // during the callback.
        synchronized(this) { v = (Vector)valueChangeListeners.clone(); }
        int nb = v.size();
        for(int i=0;i<nb;i++)
        {
            ((ValueChangedListener)v.elementAt(i)).fieldValueChanged(evt);
        }
    }
    public byte[] getArrayText()
    {
        return currentNibbleText.getHexadecimalArray();
    }
    /**
     * Get the auto completion mode for this GText
     *
     * @return output case indicator
     */
    public short getAutomaticCaseMode()
    {
        return caseMode;
    }

    /**
     * Get GMode used for this GText
     *
     * @return the GMode
     */
    public GMode getCurrentMode()
    {
        return (currentMode);
    }

    /**
     * Get the current Hexa Tag of this GText
     *
     * @return the tag
     */
    public char getHexaTag()
    {
        return currentNibbleText.getHexaTag();
    }

    public int getLength(int mode)
    {
        // getText is evaluated even for mode 1. Mode 1 returns the nibble length; any other value
        // returns the text length.
        int rv = getText().length();
        if(mode!=1) { return rv; }
        rv = currentNibbleText.getNibbleLength();
        return rv;
    }

    public int getMaxLength(int type)
    {
        // Type 0 is the character limit and type 1 the nibble limit. Any other type returns 0.
        int m=0;
        switch(type)
        {
            case 0:
                m = maximumSize;
            break;

            case 1:
                m = maxNibbleAidSize;
            break;
        }
        return m;
    }

    /**
     * Get the current NibbleText associated with this GText in the current GMode
     *
     * @return the current NibbleText
     */
    public NibbleText getNibbleText()
    {
        return (currentNibbleText);
    }

    public String getOutputSeparator()
    {
        return currentNibbleText.getOutputSeparator();
    }

    /**
     * Get the current Text output of this GText
     *
     * @return output
     */
    public String getText()
    {
        String rv = "";
        if(currentMode.isNibbleMode()) {
            rv = currentNibbleText.getUserText();
        } else {
            // Outside nibble modes the raw bytes are decoded with the platform default charset.
            rv = new String(currentNibbleText.getHexadecimalArray());
        }
        return rv;
    }

        public static String getText(NibbleText nt,int mode, String separator)
        {
            String msg = "";
            // This runs on nt itself before its array is read, so the passed object is acted on,
            // not only read.
            nt.maxNibbleLengthFilter();
            String hes = new String(nt.getHexadecimalArray());
            // An unknown mode returns an empty string.
            switch(mode) {
              case GMode.TYPE_MIXTED_HEXA_ASCII_MODE:
                msg = nt.getUserText();
              break;
              case GMode.TYPE_ASCII_NIBBLE_MODE:
                msg = nt.getASCIIText();
              break;
              case GMode.TYPE_HEXA_MODE:
                msg = GMode.stringFilter(hes, GMode.TYPE_HEXA_MODE, separator);
              break;
              case GMode.TYPE_DIGIT_MODE:
                msg = GMode.stringFilter(hes, GMode.TYPE_DIGIT_MODE, separator);
              break;
              case GMode.TYPE_FULL_MODE:
                msg = GMode.stringFilter(hes, GMode.TYPE_FULL_MODE, separator);
              break;
              // there is no default
            }
            return msg;
        }

    protected void keepSameNibbleTextInit(NibbleText nt, NibbleText nt2)
    {
        int nibbleSize;
        int maxSize;

        // Only nt2 receives the separator and hex tag. The limits below are reapplied to this
        // object and its currentNibbleText.
        nt2.setOutputSeparator((nt.getOutputSeparator()));
        nt2.setHexaTag(nt.getHexaTag());

        maxSize = getMaxLength(0);
        nibbleSize = getMaxLength(1);

        // Order matters: outside nibble modes the second call leaves maximumSize equal to the
        // nibble limit.
        setMaxLength(maxSize,0);
        setMaxLength(nibbleSize,1);
    }
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        // transient listener list is not restored by default deserialization
        valueChangeListeners = new Vector();
    }
/**
 * Removes a Value Changed Listener
 */
public synchronized boolean removeValueChangedListener(ValueChangedListener l)
{
    if(valueChangeListeners.contains(l)==true)
    {
        valueChangeListeners.removeElement(l);
        return true;
    }
    return false;
}
/**
 * Set the automatic case permutation mode (upper case, lower case)
 *
 * @param c case permutation
 * @see GText.UPPER_CASE_FORMAT .
 * @see GText.LOWER_CASE_FORMAT .
 * @see GText.NO_CASE_FORMAT .
 */
public void setAutomaticCaseMode(short c)
{
    caseMode = c;
}
public void setHexaTag(char tag)
{
    currentNibbleText.setHexaTag(tag);
}

public void setMaxLength(int length, int type)
{
    switch(type)
    {
        case 0:
            maximumSize = length;
            if(!currentMode.isNibbleMode()) { maximumSize = length; }
        break;
        case 1:
            // Outside nibble modes the nibble limit also becomes the character limit.
            if(!currentMode.isNibbleMode()) { maximumSize = length; }
            maxNibbleAidSize = length;
            currentNibbleText.setMaxNibbleLength(length);
        break;
    }
}
    /**
     * Set the current Nibble Separator used in the GText
     *
     * @param s Separator used
     */
    public void setOutputSeparator(String s)
    {
        currentNibbleText.setOutputSeparator(s);
    }

    /**
     * Set this GText as requested
     *
     * @param text NibbleText to use
     */
    public void setText(NibbleText text)
    {
        setText(text.getHexadecimalArray());
    }

    public int setText(NibbleText text, int source)
    {
        return setText(text.getUserText(), source);
    }

    /**
     * Sets this GText as requested
     *
     * @param text The text to parse
     */
    public void setText(String text)
    {
        setText(text.getBytes());
    }

    /**
     * Sets this GText as requested
     *
     * @param text The text to parse
     * @param pos position in ascii text. Used for undo as each Hexa value does not take the same size in ascii representation
     */
    public int setText(String text, int pos)
    {
        // Returns the position NibbleText reports after parsing, which callers use for undo.
        // Listeners are notified afterwards.
        int currentPos = currentNibbleText.setText(text, pos, caseMode);
        fireValueChanged();
        return currentPos;
    }


    /**
     * Sets this GText as requested
     *
     * @param array The text to parse (array of bytes)
     */
    public void setText(byte[] array)
    {
        byte[] text;
        if(maximumSize < 0)
        {
            text = array;
        } else
        {
            // With maximumSize 4, a 6-byte array keeps its first 4 bytes, and maximumSize 0 stores
            // an empty array. Shorter arrays are passed on as they are.
            if(array.length >= maximumSize)
            {
                text = new byte[maximumSize];

                for(int i=0;i<maximumSize;i++)
                {
                    text[i] = array[i];
                }
            } else
            {
                text = array;
            }
        }
        currentNibbleText.setText(text);

        // Listeners are notified on every call, even when the text is the same.
        fireValueChanged();
    }

    private void writeObject(ObjectOutputStream out) throws IOException
    {
        out.defaultWriteObject();
    }
}
