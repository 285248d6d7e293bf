package com.velnetia.util.components;

import com.velnetia.util.HEX;
import com.velnetia.util.StringTool;
import com.velnetia.util.Tools;

/**
 *	Permit to handle any sort of formatted text
 *	for example <BR>
 *	&quot;308203813082016020020002022662&quot;,HEX IS 30 82 03 81 30 82 01 60 02 00 02 02 26 62
 *	<BR>
 *	or
 *	<BR>
 *	&quot;308203813082016020020002022662&quot;,HEX IS 30 0382 813082
 *	016002&quot;66&quot;62
 *	<BR>
 *	or
 *	<BR>
 *	&quot;308203813082016020020002022662&quot;,HEX IS 300382013082016002'62
 *	<BR>
 *	or
 *	<BR>
 *	&quot;Hello, World!&quot;
 *	etc...
 *	<BR><BR>
 *	@see NibbleElement
 *	@see NibbleElementList
 *	@see String
 */
public class NibbleText implements java.io.Serializable,
			       Cloneable
{
				// constant
	public final static int MAX_NIBBLE			= Integer.MAX_VALUE;
					// maximum nibble length

	public final static short NO_CASE_FORMAT 		= 0;
	public final static short UPPER_CASE_FORMAT 		= 1;
	public final static short LOWER_CASE_FORMAT		= 2;

				// instance variable
	protected char hexaTAG				= '\"';
	protected int nibbleLen				= 0;
					// length of all element
	protected NibbleElementList elementsList		= new NibbleElementList();

	protected int maxNibble;
	protected int currentPosition			= 0;
	protected String outputSeparator		= " ";
	protected NibbleElement currentNibbleElement;

					/** Un-Serialize variable */

	private transient java.util.Vector valueListeners	= new java.util.Vector();

	/**
	 * 	Instance nibble text
	 */
	public NibbleText()
	{
		maxNibble 	= MAX_NIBBLE;
		setText("");
	}

	/**
	 * 	Instance nibble text with text
	 *	@param text text to fix to nibble text
	 */
	public NibbleText(String text)
	{
		maxNibble 	= MAX_NIBBLE;
		setText(text);
	}

	/**
	 * 	Instance nibble text with exadecimal tab
	 * 	@param hexa hexadecimal tab to fix to nibble text
	 */
	public NibbleText(byte hexa[])
	{
		maxNibble = MAX_NIBBLE;
		setText(hexa);
	}

	/**
	 * 	return a cloned object of this NibbleText
	 * 	@return a cloned object of this NibbleText
	 */
        public Object Clone()
        {
                NibbleText clone;

                // The copy is rebuilt from the raw bytes, so it holds only hexadecimal elements
                // and loses any ASCII grouping. It starts with no listeners, and its max length
                // setting may cut the copied text.
                clone = new NibbleText(getHexadecimalArray());
		clone.setMaxNibbleLength(getMaxNibbleLength());
		clone.setOutputSeparator(getOutputSeparator());
		clone.setHexaTag(getHexaTag());
		clone.setCurrentPosition(getCurrentPosition());
                return clone;
        }

	/**
	 * 	Add a new value changed listener
	 *	That will fireValueChanged() if setText() is called
	 *	@param listen ValueChangedListener to add
	 *	@see ValueChangedListener
	 */
	public synchronized boolean addValueChangedListener(ValueChangedListener listen)
	{
		// A listener that is already registered is not added again, and false is returned.
		if (!valueListeners.contains(listen))
		{
			valueListeners.addElement(listen);
			return true;
		}
		return false;
	}

	/**
	 * NO_CASE_FORMAT and any unknown mode return the text unchanged.
	 */
	protected static String applyCasemode(String text,short casemode)
	{
		String outputText = text;
		switch (casemode)
		{
			case UPPER_CASE_FORMAT:
				outputText = text.toUpperCase();
				break;
			case LOWER_CASE_FORMAT:
				outputText = text.toLowerCase();
				break;
		}
		return outputText;
	}

	public void dump()
	{
		System.out.println("----------------------------------------");
		System.out.println("\tNIBBLE -> user text = "
			+ getUserText());
		System.out.println("\tNIBBLE -> ascii text = "
			+ getASCIIText());
		System.out.println("\tNIBBLE -> hexadecimal text = "
			+ getHexadecimalText());
		System.out.println("\tNIBBLE -> hexadecimal array : ");
		Tools.dumpArray("\t\tvalue",getHexadecimalArray());
		System.out.println("----------------------------------------");

	}

	protected void fireValueChanged()
	{
		java.util.EventObject value = new java.util.EventObject(this);
		java.util.Vector list;
		synchronized (this)
		{
			// Listeners are copied under the lock and called outside it. A listener that adds or
			// removes listeners therefore changes only later notifications.
			list = (java.util.Vector) valueListeners.clone();
		}
		int size;
		size = list.size();
		for (int index = 0; index < size; ++index)
			((ValueChangedListener)
				 list.elementAt(index)).fieldValueChanged(value);
	}

	/**
	 *	Return hexadecimal text formatted text
	 *	@param inputText text to format
	 *	@return a NO_CASE_FORMAT based format
	 */
	public static String formatText(String inputText)
	{
		return formatText(inputText,NO_CASE_FORMAT," ",'\"');
	}

	/**
	 *	Return hexadecimal text formatted text
	 *	Formatted text is same as input text, but to be
	 *	properly handled by Hexa and ASCII method of NibbleText
	 *	@param inputText text to format
	 *	@param outputSeparator space used to separate hexadecimal
	 * 	@return a NO_CASE_FORMAT based format
	 */
	public static String formatText(String inputText,String outputSeparator,char hexaTAG)
	{
		return formatText(inputText,NO_CASE_FORMAT,outputSeparator,hexaTAG);
	}

	/**
	 *	Return hexadecimal text formatted text
	 *	@param inputText text to format
	 *	@return the formatted text, or empty ("") if inputText is null or empty
	 */
	public static String formatText(String inputText,short casemode,String outputSeparator,char hexaTAG)
	{
		String newText;
		int idx;
		char cc;
		boolean load;

		if ((inputText != null)
			&& (inputText.length() != 0))
		{
			cc = inputText.charAt(0);
			idx = 0;
			newText = "";
			load = true;
		}
		else return "";

		while (idx < inputText.length())
		{
			if (load)
				cc = inputText.charAt(idx++);
			else load = true;
			// An apostrophe quotes exactly one following character as one hex byte. The (byte)
			// cast keeps only the low 8 bits of the char. An apostrophe at the very end is
			// dropped.
			if ((cc == '\'')
				&& (idx < inputText.length()))
			{
				/*
				 * MODE CHAR
				 */
				cc = inputText.charAt(idx++); // get next byte
				newText += applyCasemode(HEX.toHex((byte) cc)
					+ outputSeparator,casemode);
			}
			else if ((cc == hexaTAG)
				 && (idx < inputText.length()))
			{
				/*
				 * MODE ASCII SEQUENCE
				 */
				newText += hexaTAG;
				// The sequence runs to the next hexaTAG or to the end of the input. An unclosed
				// sequence is still closed with hexaTAG in the output.
				do
				{

					cc = inputText.charAt(idx++);
					/*
					 * hexaTAG took another time to correctly parse the instance
					 */
					if (cc != hexaTAG)
						newText += cc;
				}
				while ((idx < inputText.length())
					&& (cc != hexaTAG));
				newText += hexaTAG + outputSeparator;
			}
			else if (Tools.isHexadecimal(cc))
			{
				/*
				 * MODE HEXADECIMAL
				 */
				char fst,snd;
				fst = cc;
				// load=false keeps the character read after a hex digit so the next pass can
				// examine it again. For example, in A"hi" the A becomes 0A and the quote then
				// opens an ASCII sequence.
				load = false;
				if (idx < inputText.length())
				{
					cc = inputText.charAt(idx++);
					if (!Tools.isHexadecimal(cc))
					{
						// is a char to ignore
						newText += applyCasemode("0" + fst + outputSeparator,casemode);
					}
					else
					{
						snd = cc;
						newText += applyCasemode(fst + String.valueOf(snd) + outputSeparator,casemode);
						load = true;
					}
				}
				else
				{
					// is last char, pad it with a leading 0
					newText += applyCasemode("0" + fst + outputSeparator,casemode);
				}
			}
		}
		return newText;
	}

	public String getASCIIText()
	{
		return getText(getFirstElement(),NibbleElementList.ASCII_MODE,outputSeparator);
	}

	public NibbleElement getCurrentElement()
	{
		return currentNibbleElement;
	}

	public int getCurrentPosition()
	{
		return currentPosition;
	}

	/**
	 * An empty text reports the type of a hexadecimal element.
	 */
	public int getCurrentType()
	{
		if (!elementsList.isEmpty())
			return currentNibbleElement.getType();
		return NibbleElementList.TYPE_HEXA_NIBBLE;
	}

	public NibbleElement getElementByIndex(int index)
	{
		// The search starts from the current element.
		if (!elementsList.isEmpty())
			return currentNibbleElement.findNibbleElementByIndex(index);
		return null;
	}

	public NibbleElement getElementByPosition(int position)
	{
		if (!elementsList.isEmpty())
			return currentNibbleElement.findNibbleElementByPosition(position);
		return null;
	}

	public NibbleElement getFirstElement()
	{
		return elementsList.getFirstNibbleElement();
	}

        /**
         * 	Return the bytes of all elements from start
         * 	to the end of the list in one array
         */
        public static byte[] getFullHexaArray(NibbleElement start)
	{
		NibbleElement e = start;
		if (start == null)
			return new byte[0];
		while (!e.isLast())
			e = e.getNext();
		// The last element's nibble length is taken as the total, and a total below 1 gives an
		// empty array.
		if (e.getNibbleLength() < 1)
			return new byte[0];
		// The array is sized from the last element's nibble length. This assumes that length
		// equals the total byte count: hexadecimal elements add one byte each and other elements
		// add all their bytes.
		byte hexa[] = new byte[e.getNibbleLength()];
		int index = 0;
		if (hexa.length == 0)
			return new byte[0];

                for (NibbleElement elem = start; elem != null; elem = (NibbleElement) elem.next)
                {
			byte array[] = elem.getHexaArray();
			if (elem.getType() != NibbleElementList.TYPE_HEXA_NIBBLE)
			{
				// is not hexadecimal, so must put it in
				// hexadecimal form
				for (int j=0; j < array.length; j++)
					hexa[index++] = array[j];
			}
			else
			{
				// must be hexadecimal
				hexa[index++] = array[0];
			}
                }
                return hexa;
        }

	public char getHexaTag()
	{
		return hexaTAG;
	}

	public byte[] getHexadecimalArray()
	{
		return getFullHexaArray(getFirstElement());
	}

	public String getHexadecimalText()
	{
		return getText(getFirstElement(),NibbleElementList.HEXA_MODE,outputSeparator);
	}

	public int getMaxNibbleLength()
	{
		return maxNibble;
	}

	public String getMaxUserText()
	{
		String text = "";
		NibbleElement current;
		int jdex;
		byte a[];

		jdex 	= 0;
		boolean isAlphaBet = false;

		// Every element's bytes are copied into an array of getNibbleLength() bytes, so the two
		// counts must agree. Runs of printable bytes are wrapped in hexaTAG and every other byte
		// is written in hex. For example, the bytes of "Hi" followed by 0x00 give a leading
		// separator, the tag-quoted Hi, then the tag, the separator and 00.
		a = new byte[getNibbleLength()];
		current = elementsList.getFirstNibbleElement();
		while (current != null)
		{
			byte array[] = current.getHexaArray();
			for (int i=0; i < array.length; i++)
				a[jdex++] = array[i];
			current = (NibbleElement) current.next;
		}
		for (int i=0; i < jdex; i++)
		{
			char cc = (char)(a[i]);
			// A printable byte equal to hexaTAG is written in hex, so re-parsing does not end the
			// quoted run early.
			if (Tools.isPrintChar(cc)
				&& (cc != hexaTAG))
			{
				// is a simple printable char (except hexaTAG)
				if (isAlphaBet)
				{
					text += cc;
				}
				else
				{
					text += outputSeparator + hexaTAG + cc;
					isAlphaBet = true;
				}
			}
			else
			{
				// is not a printable char
				if (isAlphaBet)
				{
					text += hexaTAG + outputSeparator + HEX.toHex((byte) cc);
					isAlphaBet = false;
				}
				else
				{
					text += outputSeparator + HEX.toHex((byte) cc);

				}
			}
		}
		if (isAlphaBet)
			text += hexaTAG;
		return text;
	}

        /**
         * 	Return the nibble length of the whole text
         * 	(nibble length of the last element)
         */
	public int getNibbleLength()
	{
		if (!elementsList.isEmpty())
			return getlastElement().getNibbleLength();
		return 0;
	}

	public String getOutputSeparator()
	{
		return outputSeparator;
	}

	public String getText(int mode) {

                String newText = "";

                // Any other mode gives user text.
                switch (mode) {
                case NibbleElementList.USER_MODE: // user format
                        newText = getUserText();
                        break;
                case NibbleElementList.HEXA_MODE: // hexadecimal format
                        newText = getHexadecimalText();
                        break;
                case NibbleElementList.ASCII_MODE: // ascii format
                        newText = getASCIIText();
                        break;
                default:
                        newText = getUserText();
                }

		return newText;
	}

	public static String getText(NibbleElement start,int mode,String separator)
	{
		NibbleElement element;
		element = start;
                String newText = "";

                while (element != null)
                {
                        newText += element.getText(mode);
                        element = (NibbleElement) element.next;
                        // no separator between elements in hexadecimal format
                        if ((element != null) && (mode != NibbleElementList.HEXA_MODE))
                                newText += separator;
                }
		return newText;
	}

	/**
         * Return user format text
         */
        public String getUserText()
        {
                return getText(getFirstElement(),NibbleElementList.USER_MODE,outputSeparator);
        }

	/**
         * 	Return the last element of the list
         */
	public NibbleElement getlastElement()
	{
		return elementsList.getLastNibbleElement();
	}

	/**
         * 	Return true if current maxNibble length is reached by user format
	 *	text
	 *	@return true if maxNibble is reahced by current text, false otherwise
         */
	public boolean isMaxNibbleReach()
	{
		// A negative maxNibble means no limit, which is never reached.
		return (maxNibble >= 0) && (getNibbleLength() >= maxNibble);

	}

	public boolean isValidChar(char cc)
	{
		// Check current character
		// ASCCI : no test only display printable char !!
		// HEXA : check for hexa char
		// USER : get type of current element and validate similarly to it
		boolean valide = true;
		// Only hexadecimal elements restrict input; every other element type accepts any
		// character. An empty text is checked as hexadecimal, the type it reports.
		switch (getCurrentType())
		{
			case NibbleElementList.TYPE_HEXA_NIBBLE:
				// hexadecimal element : hexadecimal digit
				// or output separator
				valide = StringTool.isInString(cc,"0123456789abcdefABCDEF" + outputSeparator);
				break;

		}
		return valide;
	}

	/**
	 *	Cut the current text so that it holds
	 *	at most maxNibble nibbles
	 */
	public void maxNibbleLengthFilter()
	{
		// A negative maxNibble means no limit.
		if (maxNibble < 0)	// that mean user don't want to limit size of nibble
			return;
		NibbleElement current = elementsList.getFirstNibbleElement();
		int subLen,onlen,i;
		boolean isOver = false;
		String newText = getUserText();
		onlen = 0;
		subLen = 0;

		if (elementsList.getLastNibbleElement() != null)
			subLen = elementsList.getLastNibbleElement().getEndIndex(); // take entiere string

		if (current != null)
		{
			// maximum can be reach with max = 0 so it is correct !!
			onlen = 1;
			// A hexadecimal element counts as one nibble and an ASCII element as its byte count. A
			// first ASCII element over the limit is cut like a later one.
			if ((current.getType() != NibbleElementList.TYPE_HEXA_NIBBLE)
				&& ((onlen = current.getHexaArray().length) > maxNibble))
			{
				subLen = current.getStartIndex() + maxNibble;
				onlen = maxNibble;
				isOver = true;
			}
			while ((onlen < maxNibble)
				&& !current.isLast())
			{
				current = current.getNext();
				i = current.getType();
				if (i == NibbleElementList.TYPE_HEXA_NIBBLE)
				{
					// just take one nibble
					onlen++;
					subLen = current.getEndIndex();
				}
				else
				{
					// get number of nibble in ascii format
					if (onlen + (i = current.getHexaArray().length) < maxNibble)
					{
						// maximum not reached
						onlen += i;
						subLen = current.getEndIndex();
					}
					else
					{
						// substring needed to retrieve maximum number of chars of nibble
						subLen = current.getStartIndex() + maxNibble - onlen;
						onlen = maxNibble; // maximum reached
						isOver = true;
					}

				}
			}
			newText = newText.substring(0,subLen);
			if (isOver)
				newText += hexaTAG;
		}
		// setText parses the text again and applies maxNibble once more. It also notifies
		// listeners.
		setText(newText); // will take only substring to maximum
		return;
	}

	/**
	 *	Rewrite the current text with printable bytes grouped
	 *	between hexaTAG and the other bytes in hexadecimal
	 */
	public void maximizedUserMode()
	{
		setText(getMaxUserText());
	}

	private void readObject(java.io.ObjectInputStream in)
		throws java.io.IOException,
		java.lang.ClassNotFoundException
	{
		in.defaultReadObject();
		// valueListeners is transient, so it is not restored by deserialization and must be
		// created again here. Listeners are never serialized.
		if (valueListeners == null)
			valueListeners = new java.util.Vector();
	}

	public synchronized boolean removeValueChangedListener(ValueChangedListener listen)
	{
		if (valueListeners.contains(listen))
		{
			valueListeners.removeElement(listen);
			return true;
		}
		return false;
	}

	public void setCurrentPosition(int position)
	{

		// The position is stored even when no element lies there.
		currentPosition = position;
		NibbleElement oldElement = currentNibbleElement;
		currentNibbleElement = getElementByPosition(currentPosition);
		if (currentNibbleElement == null)
		{
			// no element at this position, keep the previous one
			currentNibbleElement = oldElement;
		}
	}

	/**
        *       Change hexadecimal tag and replace
        *       the previous tag in the current text
        */
	public void setHexaTag(char hexaTag)
	{
		String newText,text;
		char previousTag = hexaTAG;
		char current;
		if (hexaTAG != hexaTag)
		{
			// The user text is read with the old tag before hexaTAG changes. setText then parses
			// the rewritten text with the new tag.
			text = getUserText();
			newText = "";
			// modifiy hexa tag and get all correspongind hexa tag
			// and change it to new hexaTag
			hexaTAG = hexaTag;
			for (int i=0; i < text.length(); i++)
			{
				if ((current = text.charAt(i)) != previousTag)
				{
					newText += current;
				}
				else
					newText += hexaTAG;
			}
			setText(newText);
		}
	}

	public void setInput(NibbleText text)
	{
		setText(text);
		return;
	}

	public void setInput(String text)
	{
		setText(text);
		return;
	}

	/**
	 *	Set maximum nibble length, if
	 *	text is longer than maximum nibble you want,
	 *	text is automatically cut
	 *
         *	if you want no length limitation
         *	set value to negative (<0)
	 */
	public void setMaxNibbleLength(int maxNibbleLength)
	{
		maxNibble = maxNibbleLength;
		// A negative value only stores the new limit and leaves the text as it is.
		if (maxNibble >= 0)
		maxNibbleLengthFilter();
		return;
	}

	/**
        *       Allow to change default output separator
        *       of NibbleText object
        */
	public void setOutputSeparator(String separator)
	{
		outputSeparator = separator;

		// Every element takes the new separator, then positions are refreshed, when at least one
		// element exists.
		for (NibbleElement e = elementsList.getFirstNibbleElement(); e != null; e = e.getNext())
			e.setOutputSeparator(separator);
		if (elementsList.getFirstNibbleElement() != null)
			elementsList.getFirstNibbleElement().refreshPositionSize();

        }

	public void setText(NibbleText nibble)
	{
		setText(nibble.getText(NibbleElementList.USER_MODE));
		return;
	}

	public void setText(NibbleText nibble,short casemode)
	{
		setText(nibble.getText(NibbleElementList.USER_MODE),casemode);
		return;
	}

	public void setText(String text)
	{
		setText(text,0);
		return;
	}

	public int setText(String text,int position)
	{
		return setText(text,position,NO_CASE_FORMAT);
	}

	public int setText(String text,int position,short casemode)
	{
		NibbleElement nibble = null;
		int idx,startIndex;
		char cc=' ';
		boolean startSearch;
		boolean load;
		boolean max;

		if ((text != null)
			&& (text.length() != 0))
			cc = text.charAt(0);
		else text = "";
		idx = 0;
		startIndex = 0;
		startSearch = true;
		load = true; // used to determine if last char was needed
				// for example still have the char beg of the line
		elementsList = new NibbleElementList();
		// A maxNibble of 0 sets max at once, so the loop never runs and the text ends up with no
		// elements. A negative maxNibble leaves max false for good, because the check after each
		// element only looks at positive limits.
		max = (maxNibble != 0)?false:true; // not maxNibble
						// or max nibble specified
						// when max set to 0

		while ((idx < text.length())
			&& (max == false)) // test if maximum nibble not reached
		{
			if (load)
				cc = text.charAt(idx++);
			else load = true;
			if ((cc == '\'')
				&& (idx < text.length()))
			{
				/*
				 * MODE CHAR
				 */
				cc = text.charAt(idx++); // get next byte
				nibble = new NibbleElement(applyCasemode(HEX.toHex((byte) cc)
					+ outputSeparator,casemode), NibbleElementList.TYPE_HEXA_NIBBLE);
				nibble.setOutputSeparator(outputSeparator);
				nibble.setHexaTag(hexaTAG);
				elementsList.add(nibble);
			}
			else if ((cc == hexaTAG)
				 && (idx < text.length()))
			{
				/*
				 * MODE ASCII SEQUENCE
				 */
				String buffer = "";
				do
				{

					cc = text.charAt(idx++);
					/*
					 * hexaTAG took another time to
					 * correctly parse the instance
					 */
					if (cc != hexaTAG)
						buffer += cc;
				}
				while ((idx < text.length())
					&& (cc != hexaTAG));
				nibble = new NibbleElement(buffer, NibbleElementList.TYPE_STRING_NIBBLE);
				nibble.setOutputSeparator(outputSeparator);
				nibble.setHexaTag(hexaTAG);
				elementsList.add(nibble);
			}
			else if (Tools.isHexadecimal(cc))
			{
				/*
				 * MODE HEXADECIMAL
				 */
				char fst,snd;
				String buffer;
				fst = cc;
				// load=false has the same role as in formatText. A lone digit is padded to two, so
				// F becomes 0F.
				load = false;
				if (idx < text.length())
				{
					cc = text.charAt(idx++);
					if (!Tools.isHexadecimal(cc))
					{
						// is a char to ignore
						buffer = "0" + fst;
					}
					else
					{
						snd = cc;
						buffer = fst + String.valueOf(snd);
						load = true;
					}
				}
				else
				{
					// is last char, pad it with a leading 0
					buffer = "0" + fst;
				}
				buffer = applyCasemode(buffer,casemode);
				nibble = new NibbleElement(buffer,NibbleElementList.TYPE_HEXA_NIBBLE);
				nibble.setOutputSeparator(outputSeparator);
				nibble.setHexaTag(hexaTAG);
				elementsList.add(nibble);
			}
			if (nibble != null)
			{
				/*
				 * When correct position have been reached
				 * must continue while not max nibble length
				 * is reached !!
				 */
				if (maxNibble >0)
					max = (nibble.getNibbleLength() < maxNibble)?false:true;
				// Records the start of the first element whose parsing consumed the character at
				// `position`. With position 0 this is the first element.
				if ((idx >= position)
					&& startSearch)
				{
					startIndex = nibble.getStartIndex();
					startSearch = false;
				}
			}
		}

                currentNibbleElement = null;
                if (elementsList.getFirstNibbleElement() != null)
                {
                        currentNibbleElement = elementsList.getFirstNibbleElement().findNibbleElementByPosition(startIndex);
                        currentPosition = startIndex;
                        elementsList.getFirstNibbleElement().setStartPosition(0);
                }
                // This falls back to the first element, which is still null when the text produced
                // no elements.
                if (currentNibbleElement == null)
                {
                        currentNibbleElement = elementsList.getFirstNibbleElement();
                        currentPosition = 0;
                }
		// Every parse notifies listeners, including parses triggered by trimming, tag changes and
		// byte input.
		fireValueChanged();
		return startIndex;
	}

	public int setText(String text,short casemode)
	{
		return setText(text,0,casemode);
	}

	/**
	 *	Change current text to hexadecimal text
	 *	@param a bytes to show as hexadecimal text
	 */
	public void setText(byte a[])
	{
		String tmpValue = "";
		// A null array leaves the text unchanged and notifies no one. Each byte becomes its hex
		// form plus outputSeparator before parsing.
		if (a == null)
			return;
		int aLen = a.length;
		for (int i=0; i<aLen; i++)
			tmpValue += (HEX.toHex(a[i]) + outputSeparator);
		setText(tmpValue);
		return;
	}

	private void writeObject(java.io.ObjectOutputStream out)
		throws java.io.IOException
	{
		out.defaultWriteObject();
	}
}
