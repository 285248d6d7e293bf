package com.velnetia.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * Divides a stream in arrays of bytes of identical sizes.
 */

public final class StreamSizePackets extends StreamPackets {
	private int size;

	/**
	 * Creates a Stream Packets for the input stream.
	 * 
	 * @param input
	 *            stream to read
	 * @param size
	 *            size of packets
	 * @exception IOException
	 *                can give an IOException if an error occurs on stream
	 */
	public StreamSizePackets(InputStream input, int size) throws IOException {
		super(input);

		// Must be set before init, which divides by it; a size of 0 throws ArithmeticException.
		this.size = size;

		init();

		// init reads at most the available bytes. For example, 10 bytes with size 4 gives packets
		// of 4, 4 and 2.
		this.input.close();
	}

	/**
	 * Initialize the packet list.
	 * 
	 * @exception IOException
	 *                if reading of stream failed for one reason
	 */
	protected void init() throws IOException {
		// number of arrays of bytes Ptsize
		int nbPackets = input.available() / size;

		// size of the last array if not out.size()=size
		int sizeLastArray = input.available() % size;

		byte[] tmpArray;

		// sub arrays are created
		for (int i = 0; i < nbPackets; i++) {
			tmpArray = new byte[size];
			input.readFully(tmpArray);
			packets.addElement(tmpArray);
		}

		// last array is the one of size < size
		if (sizeLastArray != 0) {
			tmpArray = new byte[sizeLastArray];
			input.readFully(tmpArray);
			packets.addElement(tmpArray);
		}
	}

}
