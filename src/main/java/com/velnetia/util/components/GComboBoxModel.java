/*
 * A combo box model that joins the shared registry when it is built and reloads its items from the
 * registry's store whenever its key is set.
 */
package com.velnetia.util.components;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.event.ListDataListener;

public class GComboBoxModel extends DefaultComboBoxModel
{
	String key = "";

	public GComboBoxModel()
	{
		GComboBoxModelRegistry.getRegistry().add( this );
	}

	public boolean containsListDataListener( ListDataListener listener )
	{
		return new Vector( Arrays.asList(listenerList.getListenerList()) ).contains( listener );	
	}

	public String getKey()
	{
		return key;
	}

	public void setKey( String key )
	{
		this.key = key;
		// The reload detaches the registry while it runs, so clearing the list is not written back
		// as removals.
		GComboBoxModelRegistry.updateGComboBoxModel( this );
	}

}
