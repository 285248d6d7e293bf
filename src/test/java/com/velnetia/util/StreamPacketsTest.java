/*
 * Checks two ways of cutting an input stream into packets: by a fixed size, and at a marker byte
 * sequence that is dropped from the output.
 */
package com.velnetia.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.EOFException;

import org.junit.Test;

public class StreamPacketsTest {

	private static byte[] bytes(String s) {
		return s.getBytes();
	}

	/**
	 * Asserts the number of packets, the bytes of each packet in order, and that asking for one
	 * more packet throws EOFException.
	 */
	private static void assertPackets(StreamPackets packets, String[] expected) throws Exception {
		assertEquals(expected.length, packets.getNumberOfPackets());
		for (int i = 0; i < expected.length; i++) {
			assertArrayEquals(expected[i], bytes(expected[i]), packets.getPacket());
		}
		try {
			packets.getPacket();
			fail("a packet past the last");
		} catch (EOFException expected1) {
		}
	}

	@Test
	public void splitsBySize() throws Exception {
		// Ten bytes taken four at a time leave a short last packet of two.
		assertPackets(new StreamSizePackets(new ByteArrayInputStream(bytes("abcdefghij")), 4),
				new String[] {"abcd", "efgh", "ij"});
	}

	@Test
	public void splitsAtAMarkerLeftOut() throws Exception {
		// A single "|" stays inside a packet; only the full "||" marker splits.
		assertPackets(new StreamMarkerPackets(new ByteArrayInputStream(bytes("ab||cd|e||f")), bytes("||"), 100),
				new String[] {"ab", "cd|e", "f"});
		// In "xaaabyz" the marker "aab" starts at the second a, so the first a stays with x and
		// the packet is "xa". A match that fails partway must not lose bytes.
		assertPackets(new StreamMarkerPackets(new ByteArrayInputStream(bytes("xaaabyz")), bytes("aab"), 100),
				new String[] {"xa", "yz"});
	}

	@Test
	public void readLimitCutsLongPackets() throws Exception {
		// With a read limit of 3, the "abcdefg" before the marker is cut into abc, def and g, so
		// the limit cuts a packet even where no marker appears.
		assertPackets(new StreamMarkerPackets(new ByteArrayInputStream(bytes("abcdefg;hi")), bytes(";"), 3),
				new String[] {"abc", "def", "g", "hi"});
	}
}
