package com.velnetia.util.components.text;

import com.velnetia.util.HEX;
import com.velnetia.util.Tools;
import com.velnetia.util.components.ModeChangedEvent;
import com.velnetia.util.components.ModeChangedListener;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Vector;

/**
 * Holds one display mode for a field plus the mode it replaced, and tells ModeChangedListeners
 * when it changes. Mode values run 0 to 4 and index MODE_STR, so a new mode constant needs a
 * matching string at the same index.
 */
public class GMode implements Serializable {
/**
 * Used by GField and GTextArea to set which format must be used for displaying the field values
 */
    /*
     * Mixted Mode : MODE for GField
     */
    public static final int TYPE_MIXTED_HEXA_ASCII_MODE = 0;
    /*
     * ASCII Nibble Mode : MODE for GField
     */
    public static final int TYPE_ASCII_NIBBLE_MODE = 1;
    /*
     * Hexadecimal Mode : MODE for GField
     */
    public static final int TYPE_HEXA_MODE = 2;
    /*
     * DIGIT Mode : MODE for GField
     */
    public static final int TYPE_DIGIT_MODE = 3;
    /*
     * FULL Mode : MODE for GField
     */
    public static final int TYPE_FULL_MODE = 4;

    //Array string of different MODE for GField
    protected static final String[] MODE_STR = {
        "Mixed Hexadecimal/ASCII (nibble) mode"
        , "ASCII (nibble) mode"
        , "Hexadecimal mode"
        , "DIGIT mode"
        , "FULL mode"
    };

    /*
     * Current MODE for GField
     */
    protected int mode = TYPE_MIXTED_HEXA_ASCII_MODE;
    /*
     * Old MODE for GField
     */
    protected int oldMode = TYPE_FULL_MODE;
    /* 
     * Listener array for ModeChangedEvent, not serialized: readObject makes it again
     */
    private transient Vector modeChangedListeners = new Vector();
/**
 * Constructor for GMode
 */
	public GMode() {
		super();
	}
/**
 * Add a Mode Changed Listener
 */
public synchronized boolean addModeChangedListener(ModeChangedListener listener)
{
    // Duplicates are refused and reported as false; Vector.contains compares with equals.
    if(modeChangedListeners.contains(listener)==false)
    {
        modeChangedListeners.addElement(listener);
        return true;
    }
    return false;
}
/*
 * Filter the byte array input according to the given mode
 */
public static byte[] arrayFilter(byte[] input, int mode, String separator)
{
    int i, j;
    // Kept bytes are compacted to the front of input itself, so in hex and digit modes the
    // caller's array is overwritten. For example, hex mode on "1G2" returns {'1','2'} and leaves
    // input as "122".
    byte[] rv = input;

    j = 0;

    // The other three modes keep every byte. An unknown mode leaves j at 0 and yields an empty
    // array.
    switch(mode) {
      case TYPE_HEXA_MODE:

        for(i=0; i < input.length; i++) {
        if(Tools.isHexadecimal((char)input[i])){
            rv[j++] = input[i];
          }
        }

        break;

      case TYPE_DIGIT_MODE:

        for(i=0; i < input.length; i++) {
          if(Character.isDigit((char)input[i])) {
            rv[j++] = input[i];
          }
        }

        break;

      case TYPE_FULL_MODE:
        j = input.length;
      break;

      case TYPE_ASCII_NIBBLE_MODE:
        j = input.length;
      break;

// MIXTED MODE
      case TYPE_MIXTED_HEXA_ASCII_MODE:
        j = input.length;
      break;
      // there is no default
      }

    byte[] temp = new byte[j];

    for(i=0;i<j;i++) {
        temp[i] = rv[i];
    }

    return temp;
}
/**
 * Return the Old Mode
 */
public int getLastMode()
{
    return oldMode;
}
/**
 * Return the current Mode
 */
public int getMode()
{
    return mode;
}
/**
 * Return true if Mode could be a Nibble Mode
 */
public boolean isNibbleMode()
{
    return isNibbleMode(mode);
}
/**
 * Only the mixed and ASCII nibble modes count; any other value, including one outside 0..4, does
 * not.
 */
public static boolean isNibbleMode(int mod)
{
    if(mod==TYPE_MIXTED_HEXA_ASCII_MODE) { return true; }
    if(mod==TYPE_ASCII_NIBBLE_MODE) { return true; }
    return false;
}
/**
 * Notify all Mode Changed Listeners 
 */
protected void notifyModeChanged()
{
    ModeChangedEvent evt = new ModeChangedEvent(this);
    Vector v;
    // Listeners are copied under the lock and called outside it. A listener may add or remove
    // listeners during the callback without changing this round.
    synchronized(this) { 
        v = (Vector)modeChangedListeners.clone();
    }
    int nb = v.size();
    for(int i=0;i<nb;i++)
    {
        ((ModeChangedListener)v.elementAt(i)).modeValueChanged(evt);
    }
}
private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
{
    in.defaultReadObject();
    modeChangedListeners = new Vector();
}
/**
 * Remove a Mode Changed Listener
 */
public synchronized boolean removeModeChangedListener(ModeChangedListener listener)
{
    if(modeChangedListeners.contains(listener)==true)
    {
        modeChangedListeners.removeElement(listener);
        return true;
    }
    return false;
}
/**
 * Set Current Mode
 */
public void setMode(int newMode)
{
    // Setting the current mode again neither moves it to oldMode nor notifies listeners.
    if(newMode==mode) { return; }
    oldMode = mode;
    this.mode = newMode;
    notifyModeChanged();
}
public static String stringFilter(String input, int mode, String separator)
{
    // An unknown mode returns an empty string. Full mode returns input unchanged.
    String output = "";
    int i;
    switch(mode) {

      case TYPE_FULL_MODE:
          output = input;
      break;
      case TYPE_MIXTED_HEXA_ASCII_MODE:

          i=0;
          for(;i<input.length();i++) {
             // A quote marks the next character as literal, and it is replaced by HEX.toHex of its
             // low 8 bits. A quote at the very end is dropped. For example, "01'A" keeps "01" and
             // then appends the hex form of 'A'.
             if(input.charAt(i)=='\'') {
                  i++;
                  if(i<input.length()) {
                    char c = input.charAt(i);
                    output += HEX.toHex((byte)c);
                  }
             } else {
                  output += input.charAt(i);
             }
          }
      break;

      case TYPE_ASCII_NIBBLE_MODE:

          i=0;
          // Keeps hex digits and characters where Tools.isSeparatorAt matches separator at that
          // index. Quotes work as in mixed mode, and everything else is dropped.
          while(i<input.length()) {
            char c = input.charAt(i);
            if(c=='\'') {
                  i++;
                  if(i<input.length()) {
                    char c2 = input.charAt(i);
                    output += HEX.toHex((byte)c2);
                  }
             } else if(Tools.isHexadecimal(c)) {
                  output += input.charAt(i);
             } else if(Tools.isSeparatorAt(input, separator, i)) {
                    output += input.charAt(i);
             }
             i++;
          }

      break;


      case TYPE_HEXA_MODE:

          // separator plays no part in this mode.
          for(i=0; i < input.length(); i++) {
             if(Tools.isHexadecimal(input.charAt(i))){
                output += input.charAt(i);
            }
        }

      break;

      case TYPE_DIGIT_MODE:

          for(i=0; i < input.length(); i++) {
            if(Character.isDigit(input.charAt(i))) { output += input.charAt(i); }
        }

        break;

    }
  return output;
}
public String stringFilter(String input, String separator)
{
    return stringFilter(input, this.mode, separator);
}
/**
 * Return a representation of the mode
 */
public String toString()
{
    // mode must be 0 to 4 here, because setMode does not check the range.
    return MODE_STR[mode];
}
	}
