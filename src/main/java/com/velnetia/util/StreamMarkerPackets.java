package com.velnetia.util;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Divides a stream in arrays of bytes defined whith a marker.
 * 
 * <br/>
 * 
 * The stream has just to be available : a use of <B>mark()</B>/<B>reset()</B>
 * is used.
 */

public class StreamMarkerPackets extends StreamPackets {
	/*
	 * Array of bytes to be the marker of packets ;
	 */
	byte[] marker;

	/*
	 * Number of bytes to read in the input stream to define a marked section ;
	 */
	int readLimit;

	/**
	 * Creates a Stream Packets for the input stream.
	 * 
	 * <br/>
	 * 
	 * @param input
	 *            stream to read
	 * @param mark
	 *            byte array as marker and at the end of packets
	 * @param limit
	 *            its the maximum reading of bytes for a packet (@see mark())
	 * 
	 * @exception IOException
	 *                can give an IOException if an error occurs on stream
	 */
	public StreamMarkerPackets(InputStream input, byte[] mark, int limit) throws IOException {
		// The whole stream is split during construction and then closed, so packets can only be
		// read through getPacket.
		super(input);

		this.marker = mark;

		this.readLimit = limit;

		init();

		this.input.close();
	}

	/**
	 * Initialize the marked packet list.
	 * 
	 * @exception IOException
	 *                can give an IOException if an error occurs on stream
	 */
	protected void init() throws IOException {
		byte tmpByte = 0;

		// we read available data in this flow
		int sizeAvailable = input.available();

		// Only the bytes available() reports are taken. They are copied into memory so mark/reset
		// work whatever the source stream is.
		byte[] auxInputStream = new byte[sizeAvailable];
		input.readFully(auxInputStream);
		// The source is closed here, since only the in-memory copy is left for the constructor.
		input.close();
		input = new DataInputStream(new ByteArrayInputStream(auxInputStream));

		int sizeMark = marker.length;
		int markerIndex = 0;

		while (true) {
			markerIndex = 0;

			// we put a mark on current stream position
			input.mark(readLimit);

			int nbByteRead = 0;
			boolean markerFound = false;
			while (true) {
				try {
					tmpByte = input.readByte();
					nbByteRead++;
				} catch (EOFException ignore) {
					break;
				}

				// When a partial match breaks, matching falls back to the longest marker prefix that
				// ends with the failing byte ("aab" is found in "aaab"); with none it restarts, and
				// the failing byte is checked below as a possible first marker byte.
				if (markerIndex != 0) {
					if (tmpByte == marker[markerIndex]) {
						markerIndex++;
						if (markerIndex == sizeMark) {
							markerFound = true;
							break;
						}
					} else {
						int matched = markerIndex;
						markerIndex = 0;
						for (int k = matched - 1; (k > 0) && (markerIndex == 0); k--) {
							int j = 0;
							while ((j < k) && (marker[matched - k + j] == marker[j])) {
								j++;
							}
							if ((j == k) && (marker[k] == tmpByte)) {
								markerIndex = k + 1;
							}
						}
					}
				}

				if (markerIndex == 0) {
					if (tmpByte == marker[markerIndex]) {
						markerIndex++;
						if (markerIndex == sizeMark) {
							markerFound = true;
							break;
						}
					}
				}

				// A packet is cut at readLimit bytes even without a marker, which keeps reset
				// inside the mark limit; the outer loop then starts the next packet.
				if (nbByteRead == readLimit) {
					break;
				}
			}

			// No byte read means the data is exhausted.
			if (nbByteRead != 0) {
				byte[] tmpArray;

				// the marker is excluded from packet
				if (markerFound) {
					// With a 2-byte marker and the bytes "AB" before it, nbByteRead is 4, the
					// packet holds 2 bytes, and skip(2) moves past the marker.
					tmpArray = new byte[nbByteRead - sizeMark];
				} else {
					tmpArray = new byte[nbByteRead];
				}

				input.reset();
				input.read(tmpArray);
				// we add the byte array to vector
				packets.addElement(tmpArray);

				// we exclude the marker from the stream
				if (markerFound) {
					input.skip(sizeMark);
				} else {
					if (nbByteRead == readLimit) {
						continue;
					}

					break;
				}
			} else {
				break;
			}
		}
	}
}
