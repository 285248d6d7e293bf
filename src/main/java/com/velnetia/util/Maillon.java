package com.velnetia.util;

import java.io.Serializable;

/**
 * <code>Maillon</code> is an element of a linearly linked list.
 * It keeps a reference to the next and previous <code>Maillon</code>
 * elements. Used as it, it keeps a <code>Object</code> object.
 */
public class Maillon implements Serializable, Cloneable {

	/** Data reference kept in the Maillon. */
	protected Object data ;
	
	/** Next entry in the list (null if none). */
	public Maillon next ;
	
	/** Previous entry in the list (null if none). */
	public Maillon previous ;
	
	/** Entry index. */
	protected int index ;
	
	/***
	 * Constructs an empty <code>Maillon</code>.
	 */
	public Maillon() {
		next = null ;
		previous = null ;
		// A lone element starts at index 1.
		index = 1 ;
	}
	
	/***
	 * Constructs a <code>Maillon</code> for the given data.
	 * @param o The object to keep reference in the <code>Maillon</code>.
	 */
	public Maillon(Object o) {
		this();
		data = o ;
	}
	
	// ------------------------------------------------------------------
	
	/**
	 * Useful to analyze the content of a <code>Maillon</code>.
	 */
	public void dump() {
		Object prev = null ;
		Object n = null ;

		if (previous != null)
			prev = previous.getData();

		if (next != null)
			n = next.getData();

		System.out
				.println("Maillon["
						+ index
						+ "]="
						+ data
						+ "\n\tprevious="
						+ prev
						+ "\n\tnext=" + n);
	}
	
	/**
	 * Erases the <code>Maillon</code> (set to <code>null</code> it's
	 * references).
	 */
	public void erase() {
		// Only this element's own references are cleared. Neighbours that still point at it are
		// left unchanged.
		data = null;
		next = null ;
		previous = null ;
	}
	
	/**
	 * Gets the data kept in the <code>Maillon</code>.
	 * @return The data kept in the <code>Maillon</code>.
	 */
	public Object getData() {
		return data;
	}
	
	/**
	 * Gets the <code>Maillon</code> index (order of <code>Maillon</code>
	 * in the chain of maillons).
	 * @return The <code>Maillon</code> index.
	 */
	public int getIndex(){
		return index ;
	}
	
	/**
	 * Insert next <code>Maillon</code> next to this one.
	 * It updates all next and previous references and increment the index
	 * of all next <code>Maillons</code>.
	 * @param next The <code>Maillon</code> to insert after the current one.
	 */
	public void insertNext(Maillon next) {
		// The old next is saved before being overwritten so the inserted element can be linked to
		// it. The inserted element's former links are replaced, not detached from its old list.
		Maillon tmpNext = this.next ;
		
		this.next = next ;
		if (next != null) {
			next.next = tmpNext ;
			next.previous = this ;

			if (tmpNext != null)
				tmpNext.previous = next ;
				
			// This renumbers the inserted element and everything after it. If this element is 3,
			// the inserted one becomes 4 and the old next becomes 5.
			next.setIndex(getIndex()+1) ;
		}
	}

	
	/**
	 * Insert previous <code>Maillon</code> before this one.
	 * It updates all next and previous references and increment the index
	 * of all next <code>Maillons</code>.
	 * @param previous The <code>Maillon</code> to insert before the current one.
	 */
	public void insertPrevious(Maillon previous) {
		Maillon tmpPrevious = this.previous ;
		// With no previous element the inserted one gets index 1 and this one is renumbered 2.
		// Otherwise, with a previous at 2, the inserted one becomes 3 and this one becomes 4.
		int newIndex = 1 ;
		
		// Set the good index
		if (tmpPrevious != null)
			newIndex = tmpPrevious.getIndex() + 1 ;			

		this.previous = previous ;
		
		if (previous != null) {
			previous.previous = tmpPrevious ;
			previous.next = this ;
			
			if (tmpPrevious != null)
				tmpPrevious.next = previous ;
			
			previous.setIndex(newIndex) ;
		}
	}

	/**
	 * Returns <code>true</code> if this <code>Maillon</code> holds no data.
	 *
	 * @return <code>true</code> if this <code>Maillon</code> holds no data.
	 */
	public boolean isEmpty() {
		// Emptiness depends only on the data, not on the links.
		return (data == null) ;
	}
	
	/**
	 * Returns <code>true</code> if this <code>Maillon</code> is the first
	 * one in the list.
	 *
	 * @return <code>true</code> if this <code>Maillon</code> is the first
	 * one in the list.
	 */
	public boolean isFirst() {
		return (previous == null) ;
	}
	
	/**
	 * Returns <code>true</code> if this <code>Maillon</code> is the last
	 * one in the list.
	 *
	 * @return <code>true</code> if this <code>Maillon</code> is the last
	 * one in the list.
	 */
	public boolean isLast() {
		return (next == null) ;
	}
	
	/**
	 * Sets data for this <code>Maillon</code>.
	 *
	 * @param o data for the <code>Maillon</code>.
	 */
	public void setData(Object o) {
		data = o ;
	}
	
	/**
	 * Sets the <code>Maillon</code> index and all next <code>Maillons</code> indexes.
	 *
	 * @param i the index of the <code>Maillon</code>.
	 */
	public void setIndex(int i) {
		index = i ;
		// This recurses once per following element, so the stack depth grows with the chain
		// length.
		if (next != null)
			next.setIndex(i+1) ;
	}
	
}
