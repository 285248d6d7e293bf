/*
 * Checks PtList, a linked list of Maillon links whose indexes start at 1 and stay consecutive
 * through inserts and removals. The contents helper walks the next pointers and prints index=data
 * pairs, so each assertion checks the links and the indexes together.
 */
package com.velnetia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PtListTest {

	private static String contents(PtList list) {
		String s = "";
		for (Maillon m = list.getFirstMaillon(); m != null; m = m.next) {
			s += m.getIndex() + "=" + m.getData() + " ";
		}
		return s.trim();
	}

	@Test
	public void insertsAndKeepsIndexes() {
		// The value given to the constructor becomes the first link.
		PtList list = new PtList("b");
		list.add("d");
		list.add("e");
		// Inserting c at index 2 moves d and e to indexes 3 and 4.
		list.insertAt(2, "c");
		assertEquals("1=b 2=c 3=d 4=e", contents(list));
		// A link put before the first one takes index 1.
		list.insertAt(0, "a");
		// An index past the end appends, so f lands at index 6.
		list.insertAt(9, "f");
		list.insertAfter(list.getLastMaillon(), "g");
		assertEquals("1=a 2=b 3=c 4=d 5=e 6=f 7=g", contents(list));
		// getMaillonAt(0) gives the first link even though indexes start at 1, and getDataAt past
		// the end gives null.
		assertSame(list.getFirstMaillon(), list.getMaillonAt(0));
		assertEquals("d", list.getDataAt(4));
		assertNull(list.getDataAt(9));
		assertEquals("g", list.getLastMaillon().getData());
	}

	@Test
	public void removesAtAndFromAnIndex() {
		PtList list = new PtList();
		assertTrue(list.isEmpty());
		// Inserting after a null link returns false instead of throwing.
		assertFalse(list.insertAfter(null, (Maillon) null));
		for (int i = 1; i <= 5; i++) {
			list.add("v" + i);
		}
		// Removing index 3 of five drops v3 and moves v4 and v5 down to indexes 3 and 4.
		assertTrue(list.removeAtIndex(3));
		assertEquals("1=v1 2=v2 3=v4 4=v5", contents(list));
		assertTrue(list.removeAtIndex(1));
		assertEquals("1=v2 2=v4 3=v5", contents(list));
		// Removing the last index makes v4 the last link.
		assertTrue(list.removeAtIndex(3));
		assertEquals("v4", list.getLastMaillon().getData());
		assertFalse(list.removeAtIndex(9));
		// removeAllFromIndex(2) cuts the list after its first link. Called with 1, it empties the
		// list, and getLastMaillon then returns null.
		assertTrue(list.removeAllFromIndex(2));
		assertEquals("1=v2", contents(list));
		assertTrue(list.removeAtIndex(1));
		assertTrue(list.isEmpty());
		assertNull(list.getLastMaillon());
		list.add("v6");
		list.add("v7");
		assertTrue(list.removeAllFromIndex(1));
		assertTrue(list.isEmpty());
	}
}
