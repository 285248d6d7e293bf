/*
 * Checks TRACEMANAGER's registry of named TraceWriters. Each name maps to one writer with a prefix
 * and an active flag, getContent keeps what the writer printed, and an unknown name falls back to
 * the error writer. It also covers the stdout and stderr writers, and a writer that appends to a
 * TextArea.
 */
package com.velnetia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.TextArea;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class TraceWriterTest {

	@Test
	public void namedWritersPrefixNumberAndDeactivate() {
		TRACEMANAGER.register("twt.a", true, "A:");
		TRACEMANAGER.register("twt.b", true, "B:");
		// Registering a name again keeps the first writer, so its prefix stays "A:".
		TRACEMANAGER.register("twt.a", false, "ignored:");
		TraceWriter a = TRACEMANAGER.get("twt.a");
		TraceWriter b = TRACEMANAGER.get("twt.b");
		// Writer a numbers with a global count and its own count, shown as [global/own]; b numbers
		// with its own count only, shown as [own].
		a.number(true, true);
		b.number(false, true);

		a.print("one");
		b.print("two");
		// While a is deactivated its prints are dropped and advance neither count. So "three" is
		// own count 2 and global count one past "one", and b's prints in between don't move the
		// global count.
		TRACEMANAGER.activate("twt.a", false);
		a.print("lost");
		TRACEMANAGER.activate("twt.a", true);
		a.print("three");
		b.print(4);

		String first = a.getContent().toString();
		// The global count is shared with other writers in the JVM, so its starting value is read
		// from the output instead of being assumed.
		int global = Integer.parseInt(first.substring(1, first.indexOf('/')));
		assertEquals("[" + global + "/1]A:one[" + (global + 1) + "/2]A:three", first);
		assertEquals("[1]B:two[2]B:4", b.getContent().toString());
		// An unknown name yields the error writer itself, not null.
		assertSame(TRACEMANAGER.getErr(), TRACEMANAGER.get("unknown name"));

		// After unregister the name falls back in the same way, and registering it again gives a
		// new writer whose content starts empty.
		TRACEMANAGER.unregister("twt.b");
		assertSame(TRACEMANAGER.getErr(), TRACEMANAGER.get("twt.b"));
		TRACEMANAGER.register("twt.b", true, "B2:");
		TRACEMANAGER.get("twt.b").print("again");
		assertEquals("B2:again", TRACEMANAGER.get("twt.b").getContent().toString());
	}

	@Test
	public void writesToStdoutStderrAndATextArea() {
		PrintStream oldOut = System.out;
		PrintStream oldErr = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		System.setErr(new PrintStream(err, true));
		try {
			// The out writer's prefix is reset in finally because these writers are shared, and a
			// null prefix prints the text alone.
			TRACEMANAGER.getOut().setPrefix("O:");
			TRACEMANAGER.getOut().print("to out");
			TRACEMANAGER.get("err").setPrefix(null);
			TRACEMANAGER.get("err").print("to err");
		} finally {
			System.setOut(oldOut);
			System.setErr(oldErr);
			TRACEMANAGER.getOut().setPrefix(null);
		}
		assertEquals("O:to out", out.toString());
		assertEquals("to err", err.toString());

		TextArea area = new TextArea();
		// A writer registered with a TextArea appends its lines to that area.
		TRACEMANAGER.register("twt.area", true, "T:", area);
		TRACEMANAGER.get("twt.area").println("line");
		assertTrue(area.getText(), area.getText().startsWith("T:line"));
	}
}
