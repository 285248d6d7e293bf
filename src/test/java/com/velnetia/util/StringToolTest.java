package com.velnetia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class StringToolTest {

	@Test
	public void mainPrintsTheThreeConversions() {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		PrintStream old = System.out;
		System.setOut(new PrintStream(buf, true));
		try {
			StringTool.main(new String[0]);
		} finally {
			System.setOut(old);
		}
		String out = buf.toString();
		assertTrue(out, out.contains("resultat : 11 22 03 99 00 44 55 66 01 02 03 77 "));
		assertTrue(out, out.contains("resultat : ABC toto est iciD2abAB34"));
	}

	@Test
	public void hexStringsPairPadAndQuote() {
		assertEquals("01 22 03 ", StringTool.getHexaString("1 22 3"));
		assertEquals("12:03:", StringTool.getHexaString("123", ":"));
		assertEquals("41 42 43 44 ", StringTool.decodeHexaCodedASCII("41'B\"CD\""));
		assertEquals("41-42-43-", StringTool.decodeHexaCodedASCII("!A#BC#", '!', '#', "-"));
		assertEquals("41 42 ", StringTool.decodeHexaCodedASCII("41 -- 42"));
		assertEquals("AB.", StringTool.convertToASCII("41 42 01", true));
		assertEquals("AB\u0001", StringTool.convertToASCII("41 42 01"));
		assertEquals("1A", StringTool.getFilterString("1-xA", "0123456789ABCDEF"));
		assertEquals("any", StringTool.getFilterString("any", ""));
	}
}
