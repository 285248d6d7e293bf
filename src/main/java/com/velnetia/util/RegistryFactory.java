package com.velnetia.util;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Enumeration;

/**
 * This interface allows to centralize all the configuration informations in a
 * objects tree.
 * 
 * <br/>
 * 
 * @see Registry
 * @see FactoryException
 */

public interface RegistryFactory {

	/**
	 * Cleans the registry.
	 */
	public void clear();

	/**
	 * Tests if the registry contains the key passed in parameter's.
	 * 
	 * @param key
	 *            key to found into the registry
	 * 
	 * @return true if the key exists, false else
	 */
	public boolean contains(String key);

	/**
	 * Gets an enumeration of keys contained into the registry.
	 * 
	 * @return an enumeration of keys
	 */
	public Enumeration keys();

	/**
	 * Lists all the registry entries into a stream.
	 * 
	 * @param stream
	 *            the stream to list entries
	 */
	public void list(PrintStream stream);

	/**
	 * Lists all the registry entries into a print writter.
	 * 
	 * @param writer
	 *            the writter to list entries
	 */
	public void list(PrintWriter writer);

	/**
	 * Loads all the object of a container into the registry.
	 * 
	 * @param containerStream
	 *            a container stream
	 * @exception RegistryException
	 *                given if loading failed
	 * @exception FactoryException
	 *                given if loading failed
	 */
	public void load(ObjectInputStream containerStream) throws RegistryException, FactoryException;

	/**
	 * Removes all the references to the factory passed in parameter's.
	 * 
	 * @param key
	 *            key to remove
	 */
	public void remove(String key);

	/**
	 * Resets all the object of the registry.
	 * 
	 * @exception RegistryException
	 *                given if reset failed
	 * @exception FactoryException
	 *                given if reset failed
	 */
	public void reset() throws RegistryException, FactoryException;

	/**
	 * Serializes all the registry's registries and save its into a container.
	 * 
	 * @param containerStream
	 *            stream to save the registry
	 * @exception RegistryException
	 *                given if saving failed
	 */
	public void save(ObjectOutputStream containerStream) throws RegistryException;

}
