package com.velnetia.util;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Builds packets of array of bytes.
 * 
 * <br/>
 * 
 * This class is an abstract class : packet definitions are in subclasses.
 */

public abstract class StreamPackets {
	/*
	 * Stream to read to extract subs-tableaux
	 */
	protected DataInputStream input;

	/*
	 * Contains packets (stored in byte array)
	 */
	protected Vector<byte[]> packets;

	/*
	 * Index of reading
	 */
	private int index;

	/**
	 * Construction interdiction.
	 */
	private StreamPackets() {
		// Shared set-up reached only through this() from the public constructor, so every subclass
		// must supply a stream.
		index = 0;
		packets = new Vector<byte[]>();
	}

	/**
	 * Creates a Stream Packets for the input stream.
	 * 
	 * <br/>
	 * 
	 * @param input
	 *            stream to read
	 * 
	 * @exception IOException
	 *                can give an IOException if an error occurs on stream
	 */
	public StreamPackets(InputStream input) throws IOException {
		this();

		// The base class never calls init. Each subclass constructor calls it after setting its
		// own fields, because init depends on them.
		this.input = new DataInputStream(input);
	}

	/**
	 * Returns the number of built packets.
	 * 
	 * @return the number of packets
	 */
	public int getNumberOfPackets() {
		return packets.size();
	}

	/**
	 * Returns a packet.
	 * 
	 * @return the next packet of array of bytes
	 * 
	 * @exception EOFException
	 *                is thrown if the end of the packet list is reached
	 */
	public byte[] getPacket() throws EOFException {
		// Packets are handed out once each, in order. The position never rewinds, so a second pass
		// needs a new object.
		if (index < packets.size()) {
			return packets.elementAt(index++);
		} else {
			throw new EOFException();
		}
	}

	/**
	 * Initialize the packet list.
	 * 
	 * @exception IOException
	 *                can give an IOException if an error occurs on stream
	 */
	protected abstract void init() throws IOException;
}
