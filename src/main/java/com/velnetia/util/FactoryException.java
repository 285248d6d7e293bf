/*
 * Checked exception with an optional message, adding nothing to Exception.
 */
package com.velnetia.util;

public class FactoryException extends Exception {

	public FactoryException() {
		super();
	}

	public FactoryException(String msg){
		super(msg) ;
	}
}
