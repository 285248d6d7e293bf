/*
 * Turns text into booleans, bytes, shorts and ints, and into arrays of them. Each array parser
 * splits the text with StringTokenizer on the delimiter set, sizes the array from countTokens, and
 * fills it with the matching scalar parser. Any failure is rethrown as a NumberFormatException
 * quoting the whole text. For null or empty text, scalar parsers return false or 0, and array
 * parsers return an empty array. Array parsers return null for the word null in any letter case.
 */
package com.velnetia.util;

import java.util.StringTokenizer;

public class Decoder {

	/**
	 * Splits on space, comma, semicolon, colon, exclamation mark, plus and tab. Because plus is a
	 * delimiter, "+5" in an array yields the token "5".
	 */
	protected String delimiters = " ,;:!+\t" ;

	public Decoder() {
	}

	public Decoder(String delims) {
		// Null or empty input keeps the default set. With an empty set, the tokenizer would return
		// the whole text as one token.
		if(delims != null && delims.length() != 0)
			delimiters = delims ;
	}

	// --------------------------------------------------------------------

	public boolean parseBoolean(String text) throws NumberFormatException  {

		if( text == null ) return false;
		if( text.equals("") ) return false;
		try {
			try {
				// Integer.decode also accepts forms such as "0x1" or "01". A number other than 0
				// or 1, such as "2", falls through to the word checks and then fails.
				int val = Integer.decode(text).intValue();
				if( val == 1 ) return true;
				if( val == 0 ) return false;
			} catch (NumberFormatException ne) {
				// continue
			}
			if( text.equals( "true" ) ) return true;
			if( text.equals( "True" ) ) return true;
			if( text.equals( "TRUE" ) ) return true;
			if( text.equals( "false" ) ) return false;
			if( text.equals( "False" ) ) return false;
			if( text.equals( "FALSE" ) ) return false;
			// Jumps to the catch below, so unmatched text ends as a NumberFormatException.
			throw new Exception();
		} catch (Exception e) {
			throw new NumberFormatException("Invalid formatted string "
					+ "for a boolean: \"" + text + "\"");
		}
	}

	// --------------------------------------------------------------------

	public boolean[] parseBooleanArray(String text) throws NumberFormatException {

		if(text ==null) return new boolean[0] ;
		if(text.equals("")) return new boolean[0] ;
		if(text.toLowerCase().equals("null")) return null ;

		try {
			StringTokenizer st = new StringTokenizer(text,delimiters,false) ;
			// Counting before any token is consumed makes the length match: "1,0;true" gives three
			// entries.
			boolean array[] = new boolean[st.countTokens()] ;
			int i=0 ;

			while(st.hasMoreTokens()) {
				array[i++] = parseBoolean(st.nextToken()) ;
			}
			return array ;
		}
		catch(Exception e) {
			throw new NumberFormatException( "Invalid formatted string "
					+ "for a boolean array: \"" + text + "\"") ;
		}

	}

	// --------------------------------------------------------------------

	public byte parseByte(String text) throws NumberFormatException {

		byte b = 0 ;

		if(text ==null) return b ;
		if(text.equals("")) return b ;

		try {
			// A single quoted character, as 'A' or "A", gives its char code cast to byte, so 65.
			// High bits of chars above 255 are dropped.
			if(text.length() == 3 && text.startsWith("'") && text.endsWith("'"))
				b = (byte) text.charAt(1) ;
			else if(text.length() == 3 && text.startsWith("\"") && text.endsWith("\""))
				b = (byte) text.charAt(1) ;
			else {
				// The "x" test cannot catch "0x1F", which starts with '0'. "x1F" goes to
				// HEX.parseByte("1F") and gives 31. Byte.decode rejects "255" as out of range.
				if( (text.startsWith("x")) || (text.startsWith("X")) )
					b = HEX.parseByte(text.substring(1)) ;
				else if( (text.startsWith("0x")) || (text.startsWith("0X")) )
					b = HEX.parseByte(text.substring(2)) ;
				else
					b = Byte.decode(text).byteValue() ;
			}
		}
		catch(Exception e) {
			throw new NumberFormatException( "Invalid formatted string "
					+ "for a byte: \"" + text + "\"") ;
		}
		return b ;
	}

	// --------------------------------------------------------------------

	public byte[] parseByteArray(String text) throws NumberFormatException {

		if(text ==null) return new byte[0] ;
		if(text.equals("")) return new byte[0] ;
		if(text.toLowerCase().equals("null")) return null ;

		try {
			StringTokenizer st ;
			int i=0 ;

			// A fully quoted text is read as raw characters, delimiters included: "\"A B\"" gives
			// {65,32,66}.
			if(text.startsWith("\"") && text.endsWith("\"")) {
				String inner = text.substring(1,(text.length()-1)) ;
				byte barray[] = new byte[inner.length()] ;

				for(i=0 ; i < inner.length() ; i++)
					barray[i] = (byte)inner.charAt(i) ;

				return barray ;
			}
			else {
				st = new StringTokenizer(text,delimiters,false) ;
				byte barray[] = new byte[st.countTokens()] ;

				while(st.hasMoreTokens()) {
					barray[i++] = parseByte(st.nextToken()) ;
				}
				return barray ;
			}
		}
		catch(Exception e) {
			throw new NumberFormatException( "Invalid formatted string "
					+ "for a byte array: \"" + text + "\"") ;
		}

	}

	// --------------------------------------------------------------------

	public int parseInt(String text) throws NumberFormatException {

		int n= 0 ;

		if(text ==null) return n ;
		if(text.equals("")) return n ;

		try {
			// The hex prefixes go to HEX, so "xFFFFFFFF" gives -1, where Integer.decode would
			// reject it as too large. "-0x10" starts with '-' and is decoded by Integer.decode as
			// -16.
			if( (text.startsWith("x")) || (text.startsWith("X")) )
				n = HEX.parseInt(text.substring(1)) ;
			else if( (text.startsWith("0x")) || (text.startsWith("0X")) )
				n = HEX.parseInt(text.substring(2)) ;
			else
				n = Integer.decode(text).intValue() ;
		}
		catch(Exception e) {
			throw new NumberFormatException( "Invalid formatted string "
					+ "for an int: \"" + text + "\"") ;
		}
		return n ;
	}

	// --------------------------------------------------------------------

	public int[] parseIntArray(String text)  throws NumberFormatException {

		if(text ==null) return new int[0] ;
		if(text.equals("")) return new int[0] ;
		if(text.toLowerCase().equals("null")) return null ;

		try {
			StringTokenizer st = new StringTokenizer(text,delimiters) ;
			int iarray[] = new int[st.countTokens()] ;
			int i=0 ;

			while(st.hasMoreTokens()) {
				iarray[i++] = parseInt(st.nextToken()) ;
			}
			return iarray ;
		}
		catch(Exception e) {
			throw new NumberFormatException( "Invalid formatted string "
					+ "for an int array: \"" + text + "\"") ;
		}

	}

	// --------------------------------------------------------------------

	public short parseShort(String text) throws NumberFormatException  {

		short n= 0 ;

		if(text ==null) return n ;
		if(text.equals("")) return n ;

		try {
			// With HEX's four-digit limit, "x8000" gives -32768 and "x10000" fails.
			if( (text.startsWith("x")) || (text.startsWith("X")) )
				n = HEX.parseShort(text.substring(1)) ;
			else if( (text.startsWith("0x")) || (text.startsWith("0X")) )
				n = HEX.parseShort(text.substring(2)) ;
			else
				n = Short.decode(text).shortValue() ;
		}
		catch(Exception e) {
			throw new NumberFormatException( "Invalid formatted string "
					+ "for a short: \"" + text + "\"") ;
		}
		return n ;
	}

	// --------------------------------------------------------------------

	public short[] parseShortArray(String text) throws NumberFormatException {

		if(text ==null) return new short[0] ;
		if(text.equals("")) return new short[0] ;
		if(text.toLowerCase().equals("null")) return null ;

		try {
			StringTokenizer st = new StringTokenizer(text,delimiters,false) ;
			short sarray[] = new short[st.countTokens()] ;
			int i=0 ;

			while(st.hasMoreTokens()) {
				sarray[i++] = parseShort(st.nextToken()) ;
			}
			return sarray ;
		}
		catch(Exception e) {
			throw new NumberFormatException( "Invalid formatted string "
					+ "for a short array: \"" + text + "\"") ;
		}

	}

}
