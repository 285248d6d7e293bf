/*
 * Checks Decoder's parsing of text into values. Single booleans, bytes, shorts and ints may be
 * written in decimal, octal, hex with "0x" or a bare "x" prefix, or as a quoted character. Arrays
 * are split on several separators, the word "null" gives a null array, and bad text raises
 * NumberFormatException. One shared default decoder serves most cases; a second one is built with
 * "/" as its separator argument.
 */
package com.velnetia.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class DecoderTest {

	private final Decoder decoder = new Decoder();

	@Test
	public void decodesNumbersCharactersAndArrays() {
		assertTrue(decoder.parseBoolean("0x1"));
		assertFalse(decoder.parseBoolean("FALSE"));
		assertFalse(decoder.parseBoolean(""));
		// Hex is read as raw bits, so 0xC8, which is 200, comes back as 200 - 256 = -56, whereas
		// the decimal "200" in the failure cases below is refused.
		assertEquals(-56, decoder.parseByte("xC8"));
		assertEquals(0x1F, decoder.parseByte("0x1F"));
		assertEquals('A', decoder.parseByte("'A'"));
		assertEquals(-12, decoder.parseByte("-12"));
		// Likewise "XFFFF" as a short has all sixteen bits set and gives -1, and an uppercase X
		// prefix is accepted too.
		assertEquals(-1, decoder.parseShort("XFFFF"));
		assertEquals(-1, decoder.parseInt("0xFFFFFFFF"));
		// A leading zero makes the text octal: "010" is 1*8 = 8.
		assertEquals(8, decoder.parseInt("010"));

		assertArrayEquals(new boolean[] {true, false, true}, decoder.parseBooleanArray("1,false;TRUE"));
		// One string may mix decimal, hex and quoted-character items, and also different
		// separators: a space, then a colon.
		assertArrayEquals(new byte[] {1, 0x20, 'a'}, decoder.parseByteArray("1 x20:'a'"));
		// A double-quoted string gives one byte per character, including its space, instead of
		// being split on that space.
		assertArrayEquals(new byte[] {'a', ' ', 'b'}, decoder.parseByteArray("\"a b\""));
		assertArrayEquals(new short[] {10, -1}, decoder.parseShortArray("10\t0xFFFF"));
		// A decoder built with "/" splits on it.
		assertArrayEquals(new int[] {1, 2}, new Decoder("/").parseIntArray("1/2"));
	}

	@Test
	public void nullAndEmptyArrays() {
		assertNull(decoder.parseByteArray("NULL"));
		assertNull(decoder.parseIntArray("null"));
		assertNull(decoder.parseShortArray("null"));
		assertNull(decoder.parseBooleanArray("Null"));
		// Empty text and null text both give an empty array, while the word "null", in any letter
		// case, gives null.
		assertEquals(0, decoder.parseByteArray("").length);
		assertEquals(0, decoder.parseIntArray(null).length);
	}

	@Test
	public void badTextThrowsNumberFormatExceptionNamingTheInput() {
		// Each pair is a type name and a text that must fail. The type name is also the word the
		// exception message must end with, just before the quoted input. For example, "200"
		// doesn't fit a signed byte, "x12345" is over sixteen bits, and in "1 2" the 2 is no
		// boolean.
		String[][] cases = {{"boolean", "yes"}, {"byte", "200"}, {"short", "x12345"}, {"int", "1.5"},
				{"byte array", "1 zz"}, {"boolean array", "1 2"}, {"int array", "1 x"}, {"short array", "q"}};
		for (int i = 0; i < cases.length; i++) {
			try {
				String type = cases[i][0];
				String text = cases[i][1];
				if (type.equals("boolean")) decoder.parseBoolean(text);
				else if (type.equals("byte")) decoder.parseByte(text);
				else if (type.equals("short")) decoder.parseShort(text);
				else if (type.equals("int")) decoder.parseInt(text);
				else if (type.equals("byte array")) decoder.parseByteArray(text);
				else if (type.equals("boolean array")) decoder.parseBooleanArray(text);
				else if (type.equals("int array")) decoder.parseIntArray(text);
				else decoder.parseShortArray(text);
				// This line is reached only if the parse returned, so a text that parses makes the
				// case fail.
				fail(type + " " + text);
			} catch (NumberFormatException e) {
				// For example, the message must end with byte: "200", so the message shows both
				// the kind of value and the text that failed.
				assertTrue(e.getMessage(), e.getMessage().endsWith(cases[i][0] + ": \"" + cases[i][1] + "\""));
			}
		}
	}
}
