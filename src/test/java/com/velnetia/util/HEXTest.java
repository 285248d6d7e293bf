/*
 * Checks HEX's conversions between hexadecimal text and bytes, shorts and ints. These cover single
 * values, packed or separated arrays, formatting back to fixed-width uppercase text, and reading
 * big-endian shorts and ints straight from a byte array. It also pins the empty results for ranges
 * that don't fit, and the NumberFormatException raised for bad text.
 */
package com.velnetia.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class HEXTest {

	@Test
	public void parsesAndFormatsValuesAndArrays() {
		// Text is read as raw bits, so "80" gives the byte -128, and the single digit "F" is read
		// as 0F, which is 15.
		assertEquals(-128, HEX.parseByte("80"));
		assertEquals(15, HEX.parseByte("F"));
		assertEquals("FF", HEX.toHex((byte) -1));
		assertEquals(-1, HEX.parseShort("FFFF"));
		assertEquals("001F", HEX.toHex((short) 0x1F));
		assertEquals(Integer.MIN_VALUE, HEX.parseInt("80000000"));
		assertEquals(0x1F, HEX.parseInt("1F"));
		assertEquals("12345678", HEX.toHex(0x12345678));
		// Index 1 and count 2 pick the middle digits B and C out of 0xABCD.
		assertEquals("BC", HEX.nibble2hex(0xABCD, 1, 2));

		// With no separator, an odd count of digits is padded on the left, so "ABC" is read as 0A
		// BC.
		assertArrayEquals(new byte[] {0x0A, (byte) 0xBC}, HEX.parseByteArray("ABC"));
		assertArrayEquals(new byte[] {1, (byte) 0xAB}, HEX.parseByteArray("01 AB", " "));
		assertArrayEquals(new short[] {1, -1}, HEX.parseShortArray("1:FFFF", ":"));
		assertArrayEquals(new int[] {0x12345678}, HEX.parseIntArray("12345678", " "));
		assertEquals("01:AB", HEX.toHex(new byte[] {1, (byte) 0xAB}, 0, 2, ":"));
		assertEquals("0001 FFFF", HEX.toHex(new short[] {1, -1}, 0, 2, " "));
		assertEquals("00000001", HEX.toHex(new int[] {1}, 0, 1, ""));

		byte[] raw = {0x12, 0x34, 0x56, 0x78, (byte) 0xFF, 0x01};
		// Four raw bytes form one big-endian int: 12 34 56 78 gives 0x12345678.
		assertArrayEquals(new int[] {0x12345678}, HEX.parseIntArray(raw, 0, 4));
		// Offset 2 and length 4 give two shorts, from 56 78 and from FF 01.
		assertArrayEquals(new short[] {0x5678, (short) 0xFF01}, HEX.parseShortArray(raw, 2, 4));
	}

	@Test
	public void outOfRangeArraysGiveEmptyResults() {
		byte[] raw = {1, 2, 3};
		// A length that isn't a whole number of ints (3 bytes), or a range past the end (offset 2
		// plus length 2 is 4, over 3), gives an empty array rather than an exception.
		assertEquals(0, HEX.parseIntArray(raw, 0, 3).length);
		assertEquals(0, HEX.parseShortArray(raw, 2, 2).length);
		// Formatting likewise gives an empty string for a range past the end, a zero length, or an
		// empty array.
		assertEquals("", HEX.toHex(raw, 2, 2, " "));
		assertEquals("", HEX.toHex(raw, 1, 0, " "));
		assertEquals("", HEX.toHex(raw, 3, 0, " "));
		assertEquals("", HEX.toHex(new byte[0], 0, 0, " "));
	}

	@Test
	public void badTextThrowsNumberFormatException() {
		// For a byte, empty text, more than two digits, and a non-hex digit in either position all
		// fail.
		String[] bytes = {"", "123", "1G", "G1"};
		for (int i = 0; i < bytes.length; i++) {
			try {
				HEX.parseByte(bytes[i]);
				fail("parseByte(\"" + bytes[i] + "\")");
			} catch (NumberFormatException expected) {
			}
		}
		try {
			HEX.parseShort("12345");
			fail("parseShort");
		} catch (NumberFormatException expected) {
		}
		try {
			HEX.parseInt("0000000G");
			fail("parseInt");
		} catch (NumberFormatException expected) {
		}
		try {
			// A "0x" prefix is not accepted here, unlike in Decoder.
			HEX.parseByteArray("0x1F", " ");
			fail("parseByteArray");
		} catch (NumberFormatException expected) {
		}
	}
}
