package com.velnetia.util.components;

import com.velnetia.util.PtList;

import java.io.Serializable;

/**
 * Represent nibble list based on Maillon objects.
 */

public class NibbleElementList extends PtList implements Serializable, Cloneable {

	/**
	 * Only this character are allowed in hexa string.
	 */
	static final public String HEXA_FILTER_STRING = "0123456789abcdefABCDEF";

	/**
	 * Modes for NibbleElement.getText(int): user text with tags, bytes as characters, or bytes in
	 * hex.
	 */
	public static final int USER_MODE = 0;
	public static final int HEXA_MODE = 1;
	public static final int ASCII_MODE = 2;

	/**
	 * Width of one string tag.
	 */
	public static final int LEN_TAG = 1;
	/**
	 * Type of nibble element.
	 */

	public static final int TYPE_NUMBER = 2;

	/**
	 * Valid types must stay within 0 to TYPE_NUMBER - 1.
	 */
	public static final int TYPE_HEXA_NIBBLE = 0;
	public static final int TYPE_STRING_NIBBLE = 1;

	public static final int ALL_HEXA_CHARS = 0;
	/**
	 * Modes for NibbleElement.getTextInHexa: keep unprintable chars or replace them with '.'.
	 */
	public static final int REPLACED_BAD_HEXA_CHARS = 1;

	/**
	 * Constructs empty NibbleElementList.
	 */
	public NibbleElementList() {
	}

	/**
	 * Constructs NibbleElementList with a given first NibbleElement.
	 * 
	 * @param theNibbleElement
	 *            the first element of nibble list
	 */
	public NibbleElementList(NibbleElement theNibbleElement) {
		super(theNibbleElement);
	}

	/**
	 * NOTE: CAREFULL : add =insertAfter el to the end of the List, add it only
	 * to a List with at least 1 element (at least a root). Add element at the
	 * last in the List.
	 * 
	 * @param theNibbleElement
	 *            nibble element to add
	 * @return true is action is commited
	 */
	public boolean add(NibbleElement theNibbleElement) {
		return insertAfter(getLastNibbleElement(), theNibbleElement);
	}

	/**
	 * Return the first nibble element.
	 * 
	 * @return the first nibble element of this list
	 */
	public NibbleElement getFirstNibbleElement() {
		return (NibbleElement) firstMaillon;
	}

	/**
	 * Return the last NibbleElement.
	 * 
	 * @return the last nibble element of this list
	 */
	public NibbleElement getLastNibbleElement() {
		return (NibbleElement) lastMaillon;
	}

	/**
	 * Return the NibbleElement object from the specified index.
	 * 
	 * @param theIndex
	 *            index at NibbleElement object must be retrieved
	 * @return the NibbleElement object from the specified index
	 */
	public NibbleElement getNibbleElementAt(int theIndex) {
		return (NibbleElement) super.getMaillonAt(theIndex);
	}

	/**
	 * Return the data object as a String from the specified index. Note: return
	 * "" if data is null.
	 * 
	 * @param theIndex
	 *            index at nibble must be retrieved
	 * @return the String object from the specified index
	 */
	public String getNibbleTextAt(int theIndex) {
		Object o = super.getDataAt(theIndex);
		// The cast requires element data to be a String.
		if (o != null)
			return (String) o;
		else
			return ("");
	}

	/**
	 * Inserts an element after the given one and updates its position and
	 * nibble size.
	 */
	public boolean insertAfter(NibbleElement theNibbleElement, NibbleElement theElementToInsert) {
		// Only the inserted element's position is recomputed here. Its nibble size update,
		// however, continues to the end of the chain.
		boolean flag = super.insertAfter(theNibbleElement, theElementToInsert);
		// bon endroit pour l'update, a voir si autres cas
		theElementToInsert.updateStartPosition();
		theElementToInsert.updateNibbleSize();
		return flag;
	}

	/**
	 * Inserts an element at the given index and updates its position and
	 * nibble size.
	 */
	public boolean insertAt(int theIndex, NibbleElement theElementToInsert) {
		boolean flag = super.insertAt(theIndex, theElementToInsert);
		// bon endroit pour l'update, a voir si autres cas
		theElementToInsert.updateStartPosition();
		theElementToInsert.updateNibbleSize();
		return flag;
	}

	/**
	 * Inserts an element before the given one and updates its position and
	 * nibble size.
	 */
	public boolean insertBefore(NibbleElement theNibbleElement, NibbleElement theElementToInsert) {
		boolean flag = super.insertBefore(theNibbleElement, theElementToInsert);
		// bon endroit pour l'update, a voir si autres cas
		theElementToInsert.updateStartPosition();
		theElementToInsert.updateNibbleSize();
		return flag;
	}

	/**
	 * Recursive method
	 */
	public void updateNibbleSize() {
		// Recomputes every cumulative length starting from the first element. An empty list is
		// left as is.
		NibbleElement nElement = getFirstNibbleElement();
		if (nElement != null) {
			nElement.updateNibbleSize();
		}
	}
}
