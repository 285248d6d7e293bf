package com.velnetia.util;

import java.io.File;

/*******************************************************************************
 * Tools
 */
public class Tools {
	/**
	 * This constant represents the list of caracters which are separators for
	 * input strings
	 */
	public static final String INPUT_SEPARATOR_LIST = " .\t-/\\,;:";

	/**
	 * This constant represents the separator between bytes used for string
	 * outputs
	 */
	public static final String OUTPUT_SEPARATOR = " ";

	/**
	 * This constant represents the replace character for a not printable
	 * character (ASCII mode)
	 */
	public static final String NOT_PRINT_REPLACE_CHAR = ".";

	/**
	 * This constant can be used to force hexa mode for a character manipulation
	 */
	public static final char DEFAULT_CHARACTER_TAG = '\'';

	/**
	 * This constant represents the default separator for forced mode bytes.
	 */
	public static final char DEFAULT_STRING_TAG = '"';

	/**
	 * This constant represents the char list containing only hexadecimal
	 * characters (used for hexacode checker).
	 */
	public static final String HEXADECIMAL_CHAR_LIST = "0123456789ABCDEFabcdef";

	/*
	 * The constructor is never used.
	 */
	private Tools() {
	};

	/**
	 * Returns true if array a and array b have the same length and
	 * a[i] == b[i] for all i.
	 *
	 * @param a : array 1
	 * @param b : array 2
	 * @return true if a and b are equals
	 */
	public static boolean ArraysEquals(byte[] a, byte[] b) {
		// The same reference, two nulls included, is equal; exactly one null is not.
		if (a == b)
			return true;
		if (a == null || b == null)
			return false;
		int length = a.length;
		if (b.length != length)
			return false;
		for (int i = 0; i < length; i++) {
			if (a[i] != b[i])
				return false;
		}
		return true;
	}

	/**
	 * Returns true if array a and array b have the same length and
	 * a[i] == b[i] for all i.
	 *
	 * @param a : array 1
	 * @param b : array 2
	 * @return true if a and b are equals
	 */
	public static boolean ArraysEquals(char[] a, char[] b) {
		if (a == b)
			return true;
		if (a == null || b == null)
			return false;
		int length = a.length;
		if (b.length != length)
			return false;
		for (int i = 0; i < length; i++) {
			if (a[i] != b[i])
				return false;
		}
		return true;
	}

	/**
	 * Returns true if array a and array b have the same length and
	 * a[i].equals(b[i]) for all i (two null elements are equal).
	 *
	 * @param a : array 1
	 * @param b : array 2
	 * @return true if a and b are equals
	 */
	public static boolean ArraysEquals(Object[] a, Object[] b) {
		if (a == b) {
			return true;
		}
		if (a == null || b == null) {
			return false;
		}
		int length = a.length;
		if (b.length != length) {
			return false;
		}
		for (int i = 0; i < length; i++) {
			Object o1 = a[i];
			Object o2 = b[i];
			// Null elements match only null; other elements are compared with equals on a's
			// element.
			if (!(o1 == null ? o2 == null : o1.equals(o2)))
				return false;
		}
		return true;
	}

	/**
	 * Deletes all the files contained into a directory, and the folder too.
	 * 
	 * @param directory
	 *            the directory to be cleaned/deleted
	 * @return true if success, false else
	 */
	public static boolean deleteDirectory(File directory) {
		if (directory == null) {
			return false;
		}

		// list() gives null when the path is not a readable directory; only the final delete is
		// tried then.
		String files[] = directory.list();
		String dirPath = directory.getPath() + File.separator;

		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				File currentFile = new File(dirPath + files[i]);
				if (currentFile != null) {
					if (currentFile.isDirectory()) {
						deleteDirectory(currentFile);
					} else {
						// A failed delete of a file or subdirectory is not reported. It shows only
						// as the final delete failing because the directory is not empty.
						currentFile.delete();
					}
				}
			}
		}

		return directory.delete();
	}

	/**
	 * Deletes all the files contained into a directory, and the folder too.
	 * 
	 * @param directory
	 *            the path to the directory to be cleaned/deleted
	 * @return true if success, false else
	 */
	public static boolean deleteDirectory(String directory) {
		// A path that is not an existing directory returns false and nothing is deleted.
		File sourceDirectory = new File(directory);
		if (sourceDirectory.isDirectory()) {
			return deleteDirectory(sourceDirectory);
		} else {
			return false;
		}
	}

	/**
	 * Prints all the bytes contained into an array.
	 * 
	 * @param prompt
	 *            the string contained before the dump
	 * @param table
	 *            table to dump
	 */
	public static void dumpArray(String prompt, byte[] table) {
		if (table == null) {
			return;
		}

		for (int i = 0; i < table.length; i++) {
			System.out.println(prompt + "(" + i + ")=" + table[i] + " [" + (char) table[i] + "]");
		}
	}

	/**
	 * Formats a path as desired : returned a path with a separator at its end,
	 * or without it.
	 * 
	 * @param path
	 *            the path to be formated
	 * @param withSeparator
	 *            true if the output path must end with a separator
	 * @return the formated path, and with separator if true
	 */
	public static String formatPath(String path, boolean withSeparator) {
		String formatedPath = path;

		// Paths shorter than 2 characters, a lone separator included, give "". For example, "/a/"
		// without separator gives "/a", and "/a" with separator gives "/a/".
		if (path.length() < 2) {
			return "";
		}

		int index = path.lastIndexOf(File.separatorChar);

		if (index == (path.length() - 1)) {
			if (!withSeparator) {
				formatedPath = path.substring(0, index);
			}
		} else {
			if (withSeparator) {
				formatedPath = path + File.separator;
			}
		}

		return formatedPath;
	}

	/**
	 * Returns true if the <i>nbBytes</i> first bytes of the two tables are
	 * equal... two by two. If one of the tables holds fewer than
	 * <i>nbBytes</i> bytes, false is returned.
	 * 
	 * @param t1
	 *            first table
	 * @param t2
	 *            second table
	 * @param nbBytes
	 *            nb first bytes to test
	 * @return true if first bytes are equal
	 */
	public static boolean isFirstByteEquals(byte[] t1, byte[] t2, int nbBytes) {
		// An nbBytes of 0 or less returns true without comparing anything.
		if ((t1.length < nbBytes) || (t2.length < nbBytes)) {
			return false;
		}

		boolean isTheSame = true;
		int i = 0;
		while ((i < nbBytes) && isTheSame) {
			isTheSame = (t1[i] == t2[i]);
			i++;
		}

		return isTheSame;
	}

	/**
	 * Returns true if a character is a valid hexadecimal character
	 * (0-9, A-F, a-f).
	 * 
	 * @param c
	 *            character to test
	 * @return true if an hexadecimal character
	 */
	public static boolean isHexadecimal(char c) {
		return StringTool.isInString(c, Tools.HEXADECIMAL_CHAR_LIST);
	}

	/**
	 * Returns true if a character is a printable caracter under ASCII table.
	 * 
	 * @param car
	 *            car to test
	 * @return true if a printable characer
	 */
	public static boolean isPrintChar(char car) {
		// Only the lower bound is checked, so 127 and every character above it count as printable.
		return (car >= 32);
	}

	/**
	 * Returns true if in a string, there is a separator at the index position.
	 * 
	 * @param string
	 *            string to test
	 * @param separator
	 *            separator to search
	 * @param index
	 *            index for testing
	 * @return true if there's a separator at index position in the string
	 */
	public static boolean isSeparatorAt(String string, String separator, int index) {
		// An index past the string length throws StringIndexOutOfBoundsException. At index ==
		// length, only an empty separator matches.
		return (string.substring(index).indexOf(separator) == 0);
	}
}
