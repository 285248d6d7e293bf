package com.velnetia.util;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * A class to help write and read serialized object.
 */
public final class SerializedObject {

	/**
	 * No object of this class.
	 */
	private SerializedObject() {
	}

	/**
	 * Reads an array of bytes, with the length of array at the beginning of
	 * stream.
	 * 
	 * @param stream
	 *            the stream to read
	 * @return the array of bytes
	 * @exception IOException
	 *                given if reading of stream failed for one reason
	 */
	public static byte[] readBytes(ObjectInputStream stream) throws IOException {
		// The length comes first. A length of 0 or less gives null, not an empty array, so
		// writeBytes output for null and for an empty array both read back as null.
		int nb = stream.readInt();
		byte[] result = null;
		if (nb > 0) {
			result = new byte[nb];
			for (int i = 0; i < nb; i++) {
				result[i] = stream.readByte();
			}
		}
		return result;
	}

	/**
	 * Writes an array of bytes, with the length of array at the beginning of
	 * stream.
	 * 
	 * @param stream
	 *            the stream to write
	 * @param bytes
	 *            array to write
	 * @exception IOException
	 *                given if writing in stream failed for one reason
	 */
	public static void writeBytes(ObjectOutputStream stream, byte[] bytes) throws IOException {
		if (bytes != null) {
			int nb = bytes.length;
			stream.writeInt(nb);
			for (int i = 0; i < nb; i++) {
				stream.writeByte(bytes[i]);
			}
		} else {
			// Null is written as length 0, the same as an empty array.
			stream.writeInt(0);
		}
	}
}
