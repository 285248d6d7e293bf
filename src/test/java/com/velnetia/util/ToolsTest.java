/*
 * Checks the static helpers in Tools: array equality, prefix comparison, character classes,
 * separator lookup, path formatting, recursive directory deletion, and dumping a byte array to
 * standard output. The TemporaryFolder rule gives the deletion test a fresh directory, which JUnit
 * removes afterwards.
 */
package com.velnetia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ToolsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void comparesChecksAndFormats() {
		assertTrue(Tools.ArraysEquals(new byte[] {1, 2}, new byte[] {1, 2}));
		assertFalse(Tools.ArraysEquals(new byte[] {1, 2}, new byte[] {1, 3}));
		// A null array does not equal an empty one.
		assertFalse(Tools.ArraysEquals((byte[]) null, new byte[0]));
		assertTrue(Tools.ArraysEquals(new char[] {'a'}, new char[] {'a'}));
		assertFalse(Tools.ArraysEquals(new char[] {'a'}, new char[] {'a', 'b'}));
		// Object arrays are compared item by item, and null matches null.
		assertTrue(Tools.ArraysEquals(new Object[] {"a", null}, new Object[] {"a", null}));
		assertFalse(Tools.ArraysEquals(new Object[] {"a", null}, new Object[] {"a", "b"}));

		// Only the first n bytes are compared: the first two agree and the third differs. When n
		// is larger than one of the arrays, the result is false.
		assertTrue(Tools.isFirstByteEquals(new byte[] {1, 2, 3}, new byte[] {1, 2, 4}, 2));
		assertFalse(Tools.isFirstByteEquals(new byte[] {1, 2, 3}, new byte[] {1, 2, 4}, 3));
		assertFalse(Tools.isFirstByteEquals(new byte[] {1}, new byte[] {1, 2}, 2));
		assertTrue(Tools.isHexadecimal('f'));
		assertFalse(Tools.isHexadecimal('g'));
		assertTrue(Tools.isPrintChar(' '));
		assertFalse(Tools.isPrintChar('\n'));
		// The separator must start exactly at the given offset: "::" sits at 2, so offset 3 fails.
		assertTrue(Tools.isSeparatorAt("01::02", "::", 2));
		assertFalse(Tools.isSeparatorAt("01::02", "::", 3));

		String s = File.separator;
		// The flag says whether the path ends with a separator: false removes a trailing one, true
		// adds one, and a lone separator becomes an empty string.
		assertEquals(s + "a", Tools.formatPath(s + "a" + s, false));
		assertEquals(s + "a" + s, Tools.formatPath(s + "a", true));
		assertEquals("", Tools.formatPath(s, true));
	}

	@Test
	public void deletesADirectoryTree() throws Exception {
		File dir = tmp.newFolder("tree");
		new File(dir, "sub").mkdir();
		new File(dir, "sub/f.txt").createNewFile();
		new File(dir, "g.txt").createNewFile();
		// The directory goes together with its files and subfolders. A directory that no longer
		// exists, or a null File, gives false.
		assertTrue(Tools.deleteDirectory(dir.getPath()));
		assertFalse(dir.exists());
		assertFalse(Tools.deleteDirectory(dir.getPath()));
		assertFalse(Tools.deleteDirectory((File) null));
	}

	@Test
	public void dumpsAnArray() {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		PrintStream old = System.out;
		System.setOut(new PrintStream(buf, true));
		try {
			Tools.dumpArray("v", new byte[] {65, 66});
			// A null array prints nothing.
			Tools.dumpArray("w", null);
		} finally {
			System.setOut(old);
		}
		// Each byte prints as name(index)=value, with its character in brackets.
		assertEquals("v(0)=65 [A]" + System.lineSeparator() + "v(1)=66 [B]" + System.lineSeparator(), buf.toString());
	}
}
