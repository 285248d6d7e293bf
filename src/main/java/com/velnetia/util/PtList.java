/*
 * A doubly linked list of Maillon nodes that keeps its own head and tail references and looks
 * nodes up by the number each node reports through getIndex. Every insert or remove relinks nodes
 * through Maillon, then calls testLimits so that firstMaillon and lastMaillon follow any node that
 * now reports being first or last. Positional methods such as getDataAt, insertAt and the removals
 * all go through getMaillonAt, so they rely on the numbering Maillon keeps after setIndex is
 * called on the head.
 */
package com.velnetia.util;

import java.io.Serializable;

/**
 * This class allows to create customer List using a doubly-linked list
 * (@see maillon)
 */
public class PtList implements Serializable, Cloneable {
	/**
	 * isEmpty tests only firstMaillon, and each path here that empties the list sets both head and
	 * tail to null.
	 */
	protected Maillon firstMaillon = null;
	protected Maillon lastMaillon = null;
	/**
	 * Only stored and returned by this class; it stays -1 until setMaxNibbleSize is called.
	 */
	protected int maxNibbleSize = -1;

	public PtList() {
	}

	public PtList(Maillon aMaillon) {
		firstMaillon = aMaillon;
		lastMaillon = firstMaillon;

		// The head is numbered 1, and getMaillonAt finds nodes by this number.
		firstMaillon.setIndex(1);
	}

	public PtList(Object data) {
		this(new Maillon(data));
	}

	public boolean add(Maillon maillon) {
		return insertAfter(lastMaillon, maillon);
	}

	public boolean add(Object data) {
		return insertAfter(lastMaillon, new Maillon(data));
	}

	public void dump() {
		Maillon maillon = firstMaillon;
		Object firstData = null;
		Object lastData = null;

		if (firstMaillon != null) {
			firstData = firstMaillon.getData();
		}

		if (lastMaillon != null) {
			lastData = lastMaillon.getData();
		}

		System.out.println("First maillon=" + firstData);
		System.out.println("Last maillon=" + lastData);

		while (maillon != null) {
			maillon.dump();
			maillon = maillon.next;
		}
	}

	public Object getDataAt(int index) {
		Maillon aMaillon = getMaillonAt(index);

		if (aMaillon != null) {
			return aMaillon.getData();
		}

		return null;
	}

	public Maillon getFirstMaillon() {
		return firstMaillon;
	}

	public Maillon getLastMaillon() {
		return lastMaillon;
	}

	public Maillon getMaillonAt(int index) {
		Maillon maillon = null;
		Maillon aMaillon = firstMaillon;
		boolean trouve = false;

		// Index 0 is a shortcut for the head. Other values scan from the head for the first node
		// whose getIndex matches, and give null when none does, such as for negative or too large
		// values.
		if (index == 0) {
			return firstMaillon;
		}

		while ((aMaillon != null) && (trouve == false)) {
			if (aMaillon.getIndex() == index) {
				maillon = aMaillon;
				trouve = true;
			}

			aMaillon = aMaillon.next;
		}

		return maillon;
	}

	public int getMaxNibbleSize() {
		return maxNibbleSize;
	}

	public boolean insertAfter(Maillon maillon, Maillon newMaillon) {
		if (newMaillon == null) {
			return false;
		}

		// On an empty list the reference node is ignored, and newMaillon becomes head and tail,
		// numbered 1. Otherwise a null reference node makes the call fail with no change.
		if (firstMaillon == null) {
			firstMaillon = newMaillon;
			lastMaillon = firstMaillon;
			firstMaillon.setIndex(1);

			return true;
		} else if (maillon == null) {
			return false;
		} else {
			maillon.insertNext(newMaillon);
			// testLimits moves lastMaillon when the new node is appended after the tail.
			testLimits(newMaillon);

			return true;
		}
	}

	public boolean insertAfter(Maillon maillon, Object data) {
		return insertAfter(maillon, new Maillon(data));
	}

	public boolean insertAt(int index, Maillon newMaillon) {
		boolean retour = false;

		if (firstMaillon == null) {
			firstMaillon = newMaillon;
			lastMaillon = firstMaillon;
			firstMaillon.setIndex(1);
			retour = true;
		} else if (index <= 0) {
			retour = insertBefore(firstMaillon, newMaillon);
		} else if (index >= lastMaillon.getIndex()) {
			retour = add(newMaillon);
		} else {
			// If no node has this number, getMaillonAt returns null and insertBefore returns
			// false.
			retour = insertBefore(getMaillonAt(index), newMaillon);
			testLimits(newMaillon);
		}

		return retour;
	}

	public boolean insertAt(int index, Object data) {
		return insertAt(index, new Maillon(data));
	}

	public boolean insertBefore(Maillon maillon, Maillon newMaillon) {
		if (newMaillon == null) {
			return false;
		}

		if (firstMaillon == null) {
			firstMaillon = newMaillon;
			lastMaillon = firstMaillon;
			firstMaillon.setIndex(1);
			return true;
		} else if (maillon == null) {
			return false;
		} else {
			maillon.insertPrevious(newMaillon);
			testLimits(newMaillon);
			return true;
		}
	}

	public boolean insertBefore(Maillon maillon, Object data) {
		return insertBefore(maillon, new Maillon(data));
	}

	public boolean isEmpty() {
		return (firstMaillon == null);
	}

	public boolean removeAllFromIndex(int index) {
		Maillon maillon = getMaillonAt(index);
		Maillon newLast = null;

		if (maillon == null) {
			return false;
		}

		// Cutting from the head empties the whole list. Otherwise the chain is cut just before the
		// node, and testLimits makes the node before it the new tail.
		if (maillon.isFirst()) {
			firstMaillon = null;
			lastMaillon = null;
			maillon.erase();

			return true;
		} else {
			newLast = maillon.previous;
			maillon.previous = null;
			newLast.next = null;
			testLimits(newLast);
			maillon.erase();

			return true;
		}
	}

	public boolean removeAtIndex(int index) {
		Maillon nextMaillon = null;
		Maillon previousMaillon = null;

		Maillon maillon = getMaillonAt(index);

		if (maillon == null) {
			return false;
		}

		nextMaillon = maillon.next;

		if (maillon.isFirst()) {
			maillon.next = null;

			// If a single node is removed, the list is left empty.
			if (nextMaillon == null) {
				firstMaillon = null;
				lastMaillon = null;
			} else {
				nextMaillon.previous = null;
				testLimits(nextMaillon);
				// re-number the indexes
				nextMaillon.setIndex(1);
			}
			maillon.erase();

			return true;
		} else {
			previousMaillon = maillon.previous;

			if (maillon.isLast()) {
				maillon.previous = null;
				previousMaillon.next = null;

				testLimits(previousMaillon);
				maillon.erase();

				return true;
			} else {
				if (previousMaillon != null) {
					previousMaillon.next = nextMaillon;
				}

				if (nextMaillon != null) {
					nextMaillon.previous = previousMaillon;
				}

				maillon.erase();

				// Both neighbours are tested because either one may have become the head or the
				// tail.
				testLimits(previousMaillon);
				testLimits(nextMaillon);

				// re-number the indexes
				firstMaillon.setIndex(1);

				return true;
			}
		}
	}

	public void setMaxNibbleSize(int size) {
		maxNibbleSize = size;
	}

	// -------------------------------------------------------------------------
	// test des limites, affectation des first et last maillons si necessaire.
	// -------------------------------------------------------------------------
	protected void testLimits(Maillon maillon) {
		// Only sets head or tail; it never clears them.
		if (maillon.isFirst()) {
			firstMaillon = maillon;
		}

		if (maillon.isLast()) {
			lastMaillon = maillon;
		}
	}
}
