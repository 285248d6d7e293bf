/*
 * Checks ClassTimer, whose elapsed time counts from construction until start restarts it. Also
 * checks ReaderThread, which copies an input stream line by line to a print stream until the input
 * ends.
 */
package com.velnetia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class SmallToolsTest {

	@Test
	public void timerCountsFromConstructionOrStart() throws Exception {
		ClassTimer timer = new ClassTimer();
		Thread.sleep(60);
		// Sleeping 60 ms against a 50 ms bound leaves room for clock granularity.
		assertTrue(timer.getEllapseTime() >= 50);
		timer.start();
		// Right after start, the elapsed time is close to zero.
		assertTrue(timer.getEllapseTime() < 50);
		assertTrue(timer.toString().startsWith("Timer ellaps = "));
	}

	@Test
	public void readerThreadCopiesLinesToTheEnd() throws Exception {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		ReaderThread reader = new ReaderThread(new ByteArrayInputStream("one\ntwo".getBytes()), new PrintStream(buf, true));
		reader.start();
		reader.join(5000);
		// The last line also gets a line separator, even though it has none in the input.
		assertEquals("one" + System.lineSeparator() + "two" + System.lineSeparator(), buf.toString());
	}
}
