package com.velnetia.util;

/**
 * Exceptions related to Registry operations.
 * 
 * <br/>
 * 
 * @see RegistryFactory
 * @see Registry
 */

public class RegistryException extends Exception {

	/**
	 * Constructs an exception without details message.
	 */
	public RegistryException() {
		// Checked exception, so callers of RegistryFactory load, reset and save must catch or
		// declare it.
		super();
	}

	/**
	 * Constructs an exception with a details message.
	 * 
	 * @param details
	 *            the details message
	 */
	public RegistryException(String details) {
		super(details);
	}

}
