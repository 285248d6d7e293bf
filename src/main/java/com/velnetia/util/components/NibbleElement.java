package com.velnetia.util.components;

import com.velnetia.util.HEX;
import com.velnetia.util.Maillon;
import com.velnetia.util.SerializedObject;
import com.velnetia.util.StringTool;
import com.velnetia.util.Tools;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.swing.text.AttributeSet;

/**
 * Class represents Nibble
 * It can be String or Hexa.
 * String is build from ASCII code of Chars.
 * Hexa must be even numberof chars (not case sensitive).
 * 
 */

public class NibbleElement extends Maillon implements Serializable, Cloneable {

	/**
	 * Written before and after a string element's text in user mode. A string element therefore
	 * takes one extra position on each side.
	 */
	public static final char DEFAULT_HEXA_TAG = '"';

	protected char hexaTAG = DEFAULT_HEXA_TAG;

	/**
	 * Attribute to return to the user when formatting the insertstring.
	 */
	protected AttributeSet attribute = null;
	/**
	 * Starting position for nibble.
	 */
	protected int startIndex = 0;

	/**
	 * Exclusive end: isCurrentNibbleElement tests startIndex <= index < stopIndex.
	 */
	protected int stopIndex = 0;

	/**
	 * Always TYPE_HEXA_NIBBLE or TYPE_STRING_NIBBLE, because the constructor replaces any other
	 * value.
	 */
	protected int type = 0;

	/**
	 * One byte for a hexa element, one byte per character for a string element.
	 */
	protected byte[] hexaArray;

	/**
	 * Cumulative: the element nibble lengths of this element and of all elements before it.
	 */
	protected int nibbleLength = 0;

	/**
	 * Counted between elements when computing positions, and placed between bytes by
	 * getTextInAscii.
	 */
	protected String outputSeparator = " ";

	/**
	 * Constructor accepting only type of newly created nibble element.
	 * 
	 * @param theType
	 *            type of inserted nibble, available are:
	 *            NibbleElementList.TYPE_HEXA_NIBBLE for single byte write
	 *            NibbleElementList.TYPE_STRING_NIBBLE for string write
	 */
	public NibbleElement(int theType) {
		this("", theType, null);
	}

	/**
	 * Constructor accepting string related to this nibble element and type of
	 * newly created nibble element.
	 * 
	 * @param theString
	 *            string represented by shortform node
	 * @param theType
	 *            type of inserted nibble, available are:
	 *            NibbleElementList.TYPE_HEXA_NIBBLE for single byte write
	 *            NibbleElementList.TYPE_STRING_NIBBLE for string write
	 */
	public NibbleElement(String theString, int theType) {
		this(theString, theType, null);
	}

	/**
	 * Constructor accepting string, type and attributeSet related to this
	 * nibble element. An unknown type is replaced by
	 * NibbleElementList.TYPE_HEXA_NIBBLE.
	 * 
	 * @param theString
	 *            string represented by shortform node
	 * @param theType
	 *            type of inserted nibble, available are:
	 *            NibbleElementList.TYPE_HEXA_NIBBLE for single byte write
	 *            NibbleElementList.TYPE_STRING_NIBBLE for string write
	 * @param theAttribute
	 *            attribute
	 */
	public NibbleElement(String theString, int theType, AttributeSet theAttribute) {
		super("");
		attribute = theAttribute;
		// TYPE_NUMBER is the count of types, so only 0 and 1 are accepted.
		if (theType >= 0 && theType < NibbleElementList.TYPE_NUMBER) {
			type = theType;
		}
		else {
			type = NibbleElementList.TYPE_HEXA_NIBBLE;
		}
		// type must be set before setText, because filtering and byte conversion depend on it.
		setText(theString);
		// A new element has no neighbours, so it starts at 0, or at 1 for a string because of its
		// opening tag.
		setStartPosition(0);
	}

	public void dump() {
		String s = getCurrentText();
		System.out.println("\nNibble element[" + type + "][" + startIndex + "," + stopIndex + "][" + getIndex()
				+ "]=" + s + "\t(nLen=" + getNibbleLength() + ")");
	}

	/*
	 * To find a nibble element with a given index,
	 */
	public NibbleElement findNibbleElementByIndex(int theIndex) {
		NibbleElement nibbleElement;
		// getPrevious() or next() return Maillon!!!
		NibbleElement next = (NibbleElement) this.next;
		NibbleElement previous = (NibbleElement) this.previous;
		int currentIndex = getIndex();

		// Walks one link at a time towards the wanted index and returns null past either end of
		// the chain.
		if (currentIndex == theIndex) {
			nibbleElement = this;
		}
		else if (theIndex < currentIndex) {
			// Search in previous nibble
			if (previous == null) {
				nibbleElement = null;
			}
			else {
				nibbleElement = previous.findNibbleElementByIndex(theIndex);
			}
		}
		else {
			// Search in next nibble
			if (next == null) {
				nibbleElement = null;
			}
			else {
				nibbleElement = next.findNibbleElementByIndex(theIndex);
			}
		}
		return nibbleElement;
	}

	public NibbleElement findNibbleElementByPosition(int theIndex) {
		NibbleElement nibbleElement;
		// getPrevious() or next() return Maillon!!!
		NibbleElement next = (NibbleElement) this.next;
		NibbleElement previous = (NibbleElement) this.previous;

		// A position in a tag or separator gap, or past either end, resolves to an element rather
		// than null. With previous at [0,2) and this at [3,5), position 2 gives previous and
		// position 5 gives this.
		if (isCurrentNibbleElement(theIndex)) {
			nibbleElement = this;
		}
		else if (theIndex < startIndex) {
			if ((previous != null) && (theIndex <= previous.getEndIndex())) {
				nibbleElement = previous.findNibbleElementByPosition(theIndex);
				// Search in previous nibble
			}
			else {
				nibbleElement = this;
			}
		}
		else {
			if ((next != null) && (theIndex >= next.getStartIndex())) {
				// Search in next nibble
				nibbleElement = next.findNibbleElementByPosition(theIndex);
			}
			else {
				nibbleElement = this;
			}
		}
		return nibbleElement;
	}

	/**
	 * Return attribute for this element Note: can be null.
	 */
	public AttributeSet getAttributes() {
		return attribute;
	}

	/**
	 * Return string which is related to this nibble element.
	 * 
	 * @return string of nibble element
	 */
	protected String getCurrentText() {
		return (String) getData();
	}

	/**
	 * Returns the number of nibbles of this element: 1 for a complete hexa
	 * byte, the string length for a string element.
	 * 
	 * @return int nb of nibble
	 * 
	 */
	public int getElementNibbleLength() {
		int len;
		String s = getCurrentText();

		len = 0;
		switch (type) {
		case NibbleElementList.TYPE_HEXA_NIBBLE:
			// A hexa element counts as one nibble only with exactly two digits. A single digit
			// counts as 0.
			if (s.length() == 2) {
				len = 1;
			}
			else {
				len = 0;
			}
			break;
		case NibbleElementList.TYPE_STRING_NIBBLE: // Nota Len of string
			len = s.length();
			break;
		default:
			break;
		}

		return len;
	}

	/**
	 * End index of this nibble element.
	 * 
	 * @return end index of nibble element.
	 */
	public int getEndIndex() {
		return stopIndex;
	}

	/**
	 * Return first element of this list.
	 * 
	 * @return first nibble element
	 */
	public NibbleElement getFirstElement() {
		NibbleElement nibbleElement = this;

		// go to the first
		while (nibbleElement.previous != null) {
			nibbleElement = (NibbleElement) nibbleElement.previous;
		}

		return nibbleElement;
	}

	public byte[] getHexaArray() {
		return hexaArray;
	}

	/**
	 * Return hexa tag (e.g. ")
	 */
	public char getHexaTag() {
		return hexaTAG;
	}

	/**
	 * Return the last element of this list.
	 * 
	 * @return last nibble element
	 */
	public NibbleElement getLastElement() {
		NibbleElement nibbleElement = this;

		// go to the last
		while (nibbleElement.next != null) {
			nibbleElement = (NibbleElement) nibbleElement.next;
		}

		return nibbleElement;
	}

	/**
	 * Return next element of this nibble element.
	 * 
	 * @return next nibble element
	 */
	public NibbleElement getNext() {
		return ((NibbleElement) next);
	}

	/**
	 * Number of nibbles up to and including this element
	 * 
	 * @return cumulated nibble length
	 */
	public int getNibbleLength() {
		return nibbleLength;
	}

	/**
	 * Return separator (only valid for Text Output)
	 */
	public String getOutputSeparator() {
		return outputSeparator;
	}

	/**
	 * Return previous element of this nibble element.
	 * 
	 * @return previous nibble element
	 */
	public NibbleElement getPrevious() {
		return (NibbleElement) previous;
	}

	/**
	 * Start index of this nibble element.
	 * 
	 * @return start index of nibble element.
	 */
	public int getStartIndex() {
		return startIndex;
	}

	/**
	 * Return string which is related to this nibble element.
	 * 
	 * @return string of nibble element
	 */
	public String getText() {
		return getText(NibbleElementList.USER_MODE);
	}

	/**
	 * Return text of this nibble element in the given mode: user mode
	 * depending on the type, hexa mode with bad chars replaced, or ascii mode.
	 * 
	 * @return string of nibble element
	 */
	public String getText(int theMode) {
		String str;

		switch (theMode) {
		case NibbleElementList.HEXA_MODE:
			str = getTextInHexa(NibbleElementList.REPLACED_BAD_HEXA_CHARS);
			break;
		case NibbleElementList.ASCII_MODE:
			str = getTextInAscii();
			break;
		case NibbleElementList.USER_MODE:
		default:
			str = "";
			switch (type) {
			case NibbleElementList.TYPE_HEXA_NIBBLE:
				str = (String) getData();
				break;
			case NibbleElementList.TYPE_STRING_NIBBLE:
				// A string element's text is wrapped in the tag, so AB with the default tag shows
				// as "AB" (4 characters).
				str = getHexaTag() + (String) getData() + getHexaTag();
				break;
			default:
				break;
			}
		}
		return str;
	}

	public String getTextInAscii() {
		return getTextInAscii(outputSeparator);
	}

	public String getTextInAscii(String theSeparator) {
		String s = "";
		String tmpStr = getCurrentText();

		switch (type) {
		case NibbleElementList.TYPE_HEXA_NIBBLE:
			s = tmpStr;
			break;
		case NibbleElementList.TYPE_STRING_NIBBLE:
			s = "";
			for (int i = 0; i < tmpStr.length(); i++) {
				// Each char is cast to a byte, keeping only its low 8 bits. The separator goes
				// only between bytes, never after the last one.
				s += HEX.toHex((byte) tmpStr.charAt(i));

				if (i < tmpStr.length() - 1) {
					s += theSeparator;
				}
			}
			break;
		}

		return s;
	}

	public String getTextInHexa(int mode) {
		String str = "";
		if (hexaArray == null)
			return "";

		for (int i = 0; i < hexaArray.length; i++) {

			// The byte is taken unsigned, so values 0x80 to 0xFF become chars 0x80 to 0xFF.
			char ch = (char) (hexaArray[i] & 0xFF);

			if (Tools.isPrintChar(ch))
				str += ch;
			else {
				// Unprintable chars become '.' with REPLACED_BAD_HEXA_CHARS and are kept with
				// ALL_HEXA_CHARS. Any other mode drops them.
				switch (mode) {
				case NibbleElementList.REPLACED_BAD_HEXA_CHARS:
					str += ".";
					break;
				case NibbleElementList.ALL_HEXA_CHARS:
					str += ch;
					break;
				}
			}
		}
		return (str);
	}

	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}

	/**
	 * Insert nibble element in next location.
	 */
	public void insertNext(NibbleElement theNibbleElement) {
		super.insertNext(theNibbleElement);
		// Both continue along the next links to the end of the chain, so the inserted element
		// and all later ones get their sizes and positions.
		updateNibbleSize();
		refreshPositionSize();
	}

	/**
	 * Insert nibble element in previous location.
	 */
	public void insertPrevious(NibbleElement theNibbleElement) {
		super.insertPrevious(theNibbleElement);
		// Recomputed from the inserted element, which this one and all later ones follow.
		theNibbleElement.updateNibbleSize();
		theNibbleElement.refreshPositionSize();
	}

	/**
	 * Return true if passed index is intereval between start and stop from
	 * current nibble element.
	 * 
	 * @param theIndex
	 *            index of form
	 * @return true if passed index is intereval between start and stop from
	 *         current nibble element, false in otherwise
	 */
	public boolean isCurrentNibbleElement(int theIndex) {
		return ((theIndex >= startIndex) && (theIndex < (stopIndex)));
	}

	/**
	 * @return returns true if nibble element doesn't hold text data
	 */
	public boolean isEmpty() {
		if (super.isEmpty())
			return true;
		String str = (String) getData();
		return ((str == null) || (str.equals("")));
	}

	/**
	 * Method for deserialization of NibbleElement.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		// Read order must match writeObject: default fields first, then the byte array.
		hexaArray = SerializedObject.readBytes(in);
	}

	/**
	 * Recomputes positions from this element to the end of the chain, each from the end of its
	 * previous element.
	 */
	public void refreshPositionSize() {
		updateStartPosition();

		if (next != null) {
			getNext().refreshPositionSize();
		}
	}

	/**
	 * Set tag to string (e.g. ', ", etc)
	 */

	public void setHexaTag(char HexaTAG) {
		this.hexaTAG = HexaTAG;
	}

	/**
	 * Separator only valid for text output
	 */

	public void setOutputSeparator(String outputSeparator) {
		this.outputSeparator = outputSeparator;
	}

	/**
	 * For this nibble start index. This index means that this nibble element
	 * and all nibble element next will change their position in the chain.
	 * 
	 * @param theIndex
	 */
	public void setStartPosition(int theIndex) {
		int lenTag = 0;

		if (type == NibbleElementList.TYPE_STRING_NIBBLE)
			lenTag = NibbleElementList.LEN_TAG; // string tag

		// Example: a string element "AB" at theIndex 0 gets start 1 and stop 3. With a one-space
		// separator, the next element gets theIndex 3 + 1 + 1 = 5.
		startIndex = theIndex + lenTag;
		String s = getCurrentText();
		stopIndex = startIndex + s.length();

		NibbleElement nextNibbleElement = getNext();

		if (nextNibbleElement != null) {
			int newIndex = stopIndex + lenTag + outputSeparator.length();
			nextNibbleElement.setStartPosition(newIndex); // Set position is recursive method
		}
	}

	/**
	 * Set text for this nibble element. Text string is also modified
	 * corresponding to type of node.
	 * 
	 * @param theString
	 *            new text for this node
	 */
	protected void setText(String theString) {
		String modString = "";

		switch (type) {

		case NibbleElementList.TYPE_HEXA_NIBBLE:
			// keep only hexa digits
			modString = StringTool.getFilterString(theString, NibbleElementList.HEXA_FILTER_STRING);
			hexaArray = new byte[1];

			try {
				hexaArray[0] = HEX.parseByte(modString);
			}
			catch (NumberFormatException nfe) {
				hexaArray[0] = 0;
			}
			break;

		case NibbleElementList.TYPE_STRING_NIBBLE:
			modString = theString;
			hexaArray = new byte[modString.length()];
			for (int ii = 0; ii < modString.length(); ii++) {
				// Each char is cast to a byte, keeping only its low 8 bits.
				hexaArray[ii] = (byte) modString.charAt(ii);
			}

			break;
		}

		// Holds the filtered digits for a hexa element and the raw text for a string element.
		setData(modString);
		updateNibbleSize();
	}

	/**
	 * Recursive method
	 */
	public void updateNibbleSize() {
		int prevlen = 0;

		if (previous != null) {
			prevlen = getPrevious().getNibbleLength();
		}

		// Example: a hexa element "0A" followed by a string element "xyz" gives cumulative lengths
		// 1 and 4.
		nibbleLength = prevlen + getElementNibbleLength();

		if (next != null) {
			getNext().updateNibbleSize();
		}
	}

	/**
	 * When update, must take into account that string nibble elements are
	 * surrounded by tags. The start position is the end position of the
	 * previous element, plus its closing tag if any, plus the output
	 * separator, plus the opening tag of this element if any.
	 */
	public void updateStartPosition() {
		int startPosition = 0;
		int lenTag = 0;

		NibbleElement prevNibbleElement = getPrevious();
		if (prevNibbleElement != null) {
			if (prevNibbleElement.getType() == NibbleElementList.TYPE_STRING_NIBBLE)
				lenTag = NibbleElementList.LEN_TAG; // closing tag of previous string
			// Example: a previous string element ending at 3 with a one-space separator gives 3 +
			// 1 + 1 = 5. A string element then starts at 6 because of its own tag.
			startPosition = prevNibbleElement.getEndIndex() + lenTag + outputSeparator.length(); 
		}

		lenTag = 0;
		if (type == NibbleElementList.TYPE_STRING_NIBBLE) {
			lenTag = NibbleElementList.LEN_TAG; // opening tag of this string
		}
		startIndex = startPosition + lenTag;
		stopIndex = startIndex + getCurrentText().length();
	}

	/**
	 * Method for serialization of NibbleElement.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		SerializedObject.writeBytes(out, hexaArray);
	}
}
