package com.velnetia.util;

/**
 * Some useful tools to manipulate Strings.
 */
public class StringTool {
	/**
	 * Default output separator.
	 */
	public static final String DEFAULT_OUTPUT_SEPARATOR = " ";

	/**
	 * Simple quote : used for hexadecimal code.
	 */
	public static final char SIMPLE_QUOTE_TAG = '\'';

	/**
	 * Double quote : used for hexadecimal code.
	 */
	public static final char DOUBLE_QUOTE_TAG = '"';

	/**
	 * This constant represents hexadecimal charset.
	 */
	public static final String HEXA_CHAR_SET = "0123456789ABCDEFabcdef";

	/**
	 * Transforms a string into an ASCII string (non printing characters are
	 * kept).
	 * 
	 * <br/>
	 * 
	 * Simple call to <b>convertToASCII(String, boolean)</b>.
	 * 
	 * @param in
	 *            string to transform
	 * @return the converted string
	 */
	public static String convertToASCII(String in) {
		return convertToASCII(in, false);
	}

	/**
	 * Transforms a string into an ASCII string (can replace the non printing
	 * characters by '.').
	 * 
	 * @param in
	 *            string to transform
	 * @param change
	 *            true if non printing chars are transformed
	 * @return the converted string
	 */
	public static String convertToASCII(String in, boolean change) {
		// Non-hex characters are filtered out first, so separators and other text in `in` never
		// reach parsing.
		byte[] tmpByte = HEX.parseByteArray(getHexaString(in), " ");
		if (change) {
			for (int i = 0; i < tmpByte.length; i++) {
				// Bytes 0 to 31 become '.' (46). Negative bytes, 0x80 to 0xFF, are kept as they
				// are.
				if (tmpByte[i] >= 0 && tmpByte[i] < 32) {
					tmpByte[i] = 46;
				}
			}
		}

		// Decoded with the platform default charset.
		return new String(tmpByte);
	}

	/**
	 * Converts an hexacoded string into printable characters (the string can be
	 * like "A1gggg'a'B2")
	 * 
	 * @param in
	 *            string to decode
	 * @return decoded string
	 */
	public static String decodeHexaCodedASCII(String in) {
		return decodeHexaCodedASCII(in, SIMPLE_QUOTE_TAG, DOUBLE_QUOTE_TAG, DEFAULT_OUTPUT_SEPARATOR);
	}

	/**
	 * Converts an hexacoded string into printable characters. This method can
	 * manage quotation of characters to be interpreted.
	 * 
	 * @param in
	 *            string to decode
	 * @param simpleQuote
	 *            simple quote character to precede not hexadecimal char to read
	 * @param doubleQuote
	 *            double quote character to precede a hexadecimal string to
	 *            interpret
	 * @return decoded string
	 */
	public static String decodeHexaCodedASCII(String in, char simpleQuote, char doubleQuote) {
		return decodeHexaCodedASCII(in, simpleQuote, doubleQuote, DEFAULT_OUTPUT_SEPARATOR);
	}

	/**
	 * Converts an hexacoded string into printable characters. This method can
	 * manage quotation protocol to interpret characters. This metohd have a
	 * specified out separator.
	 * 
	 * @param in
	 *            string to decode
	 * @param simpleQuote
	 *            simple quote character to precede not hexadecimal char to read
	 * @param doubleQuote
	 *            double quote character to precede a hexadecimal string to
	 *            interpret
	 * @param separator
	 *            separator used between characters in output string
	 * @return decoded string
	 */
	public static String decodeHexaCodedASCII(String in, char simpleQuote, char doubleQuote, String separator) {
		// On peut ici traiter les quotes simples ou doubles
		boolean guillemet = false;
		char c;
		String result = "";

		// Outside double quotes characters are copied as they are. A simple quote makes the next
		// character be emitted through HEX.toHex. Between double quotes every character goes
		// through HEX.toHex.
		for (int i = 0; i < in.length(); i++) {
			c = in.charAt(i);
			if (!guillemet) {
				if (c == doubleQuote) {
					guillemet = true;
				} else if ((c == simpleQuote) && (i + 1 < in.length())) {
					// The character after a simple quote is taken whatever it is, even a quote or
					// a hex digit. A simple quote at the end is copied, then dropped as no hex digit.
					i++;
					c = in.charAt(i);
					// On ramene le caractere en hexa
					result += HEX.toHex((byte) c) + separator;
				} else {
					result += c;
				}
			} else {
				// An unclosed double quote makes the rest of the string be treated as quoted.
				if (c == doubleQuote) {
					guillemet = false;
				} else {
					// The cast keeps only the low 8 bits of the char.
					result += HEX.toHex((byte) c) + separator;
				}
			}
		}
		// Copied characters that are not hex digits are dropped here. For example, "41 -- 42"
		// gives "41 42 ".
		return getHexaString(result, separator);
	}

	public static String decodeHexaCodedASCII(String in, String separator) {
		return decodeHexaCodedASCII(in, SIMPLE_QUOTE_TAG, DOUBLE_QUOTE_TAG, separator);
	}

	/**
	 * Returns a string that only contents some specified characters. This
	 * characters are in the charset parameter.
	 * 
	 * @param in
	 *            string to parse
	 * @param charSet
	 *            charset specifying available characters
	 * @return a string that comes from input string, but containing only
	 *         <tt>charSet</tt> characters
	 */
	public static String getFilterString(String in, String charSet) {
		char c;

		String result = "";

		// Character order is kept; only characters outside charSet are dropped.
		for (int i = 0; i < in.length(); i++) {
			c = in.charAt(i);
			if (isInString(c, charSet)) {
				result += c;
			}
		}

		return result;
	}

	/**
	 * Returns an hexadecimal string.
	 * 
	 * <br/>
	 * 
	 * Good hexadecimal values are between '0' and '9', 'A' and 'F' or 'a' and
	 * 'f'.
	 * 
	 * @param in
	 *            string to parse
	 * @return a string that comes from input string, but containing only
	 *         hexadecimal caracters
	 */
	public static String getHexaString(String in) {
		return getHexaString(in, DEFAULT_OUTPUT_SEPARATOR);
	}

	/**
	 * Returns an hexadecimal string with a specified separator between
	 * hexadecimal words into output string.
	 * 
	 * <br/>
	 * 
	 * @param in
	 *            string to parse
	 * @param separator
	 *            separator between hexacodes
	 * @return a string that comes from input string, but containing only
	 *         hexadecimal caracters
	 */
	public static String getHexaString(String in, String separator) {
		String result = "";
		char c;
		char d;

		// Hex digits are read in pairs, and a lone digit is padded with a leading '0'. The non-hex
		// character after a lone digit is consumed. For example, "1 22 3" gives "01 22 03 " and
		// "123" gives "12 03 ".
		for (int i = 0; i < in.length(); i++) {
			c = in.charAt(i);
			if (isInString(c, HEXA_CHAR_SET)) {
				i++;
				if (i < in.length()) {
					d = in.charAt(i);
					if (isInString(d, HEXA_CHAR_SET)) {
						// Every word, the last one included, is followed by separator.
						result += c + "" + d + "" + separator;
					} else {
						result += '0' + "" + c + "" + separator;
					}
				} else {
					result += '0' + "" + c + "" + separator;
				}
			}
		}

		return result;
	}

	/**
	 * Returns true if a character is into a charset array.
	 * 
	 * @param c
	 *            character to find
	 * @param charSet
	 *            charset specifying available characters
	 * @return true if character is into charset
	 */
	public static boolean isInString(char c, String charSet) {
		// An empty charSet accepts every character, so getFilterString(in, "") returns `in`
		// unchanged.
		if (charSet.equals("")) {
			return true;
		}

		if (charSet.indexOf(c) == -1) {
			return false;
		} else {
			return true;
		}
	}

	// -------------------------------------------------------------------------
	//
	// ----- MAIN (test) -----
	//
	// -------------------------------------------------------------------------
	public static void main(String[] args) {
		// Manual check that prints results only; nothing is asserted.
		String initial, resultat;

		System.out.println("Test de la methode getHexaString()");
		System.out.println("-----------------------------------------------------------------------------------------------------------------------");

		initial = "11 - // 22 \\ / ---    3 99 00 .... 44 ,,55 ,, ,,,  66 1 2 3  77";

		System.out.println("initial string : " + initial);
		resultat = getHexaString(initial);
		System.out.println("resultat : " + resultat);

		System.out.println("Test de la methode decodeHexaCodedASCII()");
		System.out.println("-----------------------------------------------------------------------------------------------------------------------");

		initial = "11 - // 22 \\ / ---    3 99 ....\"toto est ici\" 44 ,,55 ,,'a ,,,'b 'A 'B   66   77 \"titi est la";

		System.out.println("initial string : " + initial);
		resultat = decodeHexaCodedASCII(initial);
		System.out.println("resultat : " + resultat);

		System.out.println("Test de la methode convertToASCII()");
		System.out.println("-----------------------------------------------------------------------------------------------------------------------");

		initial = "41 - // 42 \\ / ---    43 20....\"toto est ici\" 44 ,,32 ,,'a ,,,'b 'A 'B  33   34";

		System.out.println("initial string : " + initial);
		resultat = decodeHexaCodedASCII(initial);
		resultat = convertToASCII(resultat);
		System.out.println("resultat : " + resultat);
	}
}
