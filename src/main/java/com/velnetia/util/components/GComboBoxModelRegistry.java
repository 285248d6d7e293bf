package com.velnetia.util.components;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Shared store for all GComboBoxModels. Each key's values are kept in the properties as "key.0",
 * "key.1", and so on, with no gaps and at most size entries. The registry listens to every model,
 * writes its edits to the store, then reloads the other models.
 */
public class GComboBoxModelRegistry implements ListDataListener
{
	private static final GComboBoxModelRegistry registry = new GComboBoxModelRegistry();
	private Vector registeredGComboBoxModel = new Vector();
	private Properties properties = new Properties();
	/**
	 * Maximum number of stored values per key.
	 */
	private int size = 10;

	private GComboBoxModelRegistry()
	{
	}

	/**
	* Add a GComboBoxModel to the registered DefaultComboBoxModel, demarrer l'ecoute
	* @param GComboBoxModel will be listen to capture the value added
	*/
	public void add( GComboBoxModel dcbm )
	{
		String value = null;
		// The model is filled before the registry starts listening, so loading the stored values
		// is not written back.
		dcbm.removeAllElements();
		int i = 0;
		while( (value = properties.getProperty( buildKey( dcbm.getKey(), i ) )) != null )
		{
			dcbm.addElement( value );
			i++;
		}
		registeredGComboBoxModel.addElement( dcbm );

		//listen to the GComboBoxModel
		dcbm.addListDataListener( this );
	}

	/**
	* add the value to all the  GComboBoxModel
	* @param Key property key relative to the value
	* @param value value to add
	*/
	public void addValue( Object key, Object value )
	{
		// Any existing copy is removed first, so the value moves to the end instead of appearing
		// twice. Nothing is added once the key already holds size values.
		if( key == null || key.toString().length() == 0)
			return;

		removeValue( key, value, 0 );
		if( getKeyCount( key ) >= size )
			return;

		properties.put( buildKey( key, getKeyCount(key) ), value.toString() );
	}

	private static String buildKey( Object key, int count )
	{
		// For example, key "red_key" and count 2 give "red_key.2".
		return key.toString()+"." +count;
	}

	/**
	* Saves the values of the source GComboBoxModel in the registry.<br>
	* Calls removeAllValues(key), insertValueAt( key, value, index) for all index to save
	* the values of the source, then calls fireListDataEvent(ListDataEvent(source, CONTENTS_CHANGED, -1, -1))
	* @param ListDataEvent
	*/
	public void contentsChanged(ListDataEvent e)
	{
		// The rebroadcast keeps the model as its source, so that model is skipped and only models
		// with the same key reload.
		if( e.getSource() instanceof GComboBoxModel )
		{
			GComboBoxModel comboModel = (GComboBoxModel)e.getSource();
			String key = comboModel.getKey();
			//register the new values
			removeAllValues( key );
			for( int i=0; i<comboModel.getSize(); i++ )
			{
				insertValueAt( key, comboModel.getElementAt( i ), i );
			}
		}

		//notifies all GComboBoxModel that have been added to the registry.
		fireListDataEvent(new ListDataEvent( e.getSource(), ListDataEvent.CONTENTS_CHANGED, -1, -1 ) );
	}

	/**
	* fire a ListDataEvent to all the registered DefaultComboBoxModel
	* they will be listeners, so it will update all the DefaultComboBoxModel
	* with the ListDataEvent parameter
	* @param ListDataEvent event to send
	*/
	public void fireListDataEvent(ListDataEvent e)
	{
		Vector registered = null;

		// Works on a snapshot, so models added or removed during the loop do not disturb it.
		synchronized(this)
		{
			if (registeredGComboBoxModel != null)
			{
				registered = (Vector)registeredGComboBoxModel.clone();
			}
		}

		if (registered != null)
		{
			GComboBoxModel eventDcbm = null;

			if( e.getSource() instanceof GComboBoxModel )
				eventDcbm = (GComboBoxModel)e.getSource();

			for (int i=0; i < registered.size(); i++)
			{
				GComboBoxModel dcbm = ((GComboBoxModel)registered.elementAt(i));

				// The source model already holds the new content. When the registry itself is the
				// source, eventDcbm is null and every model reloads, whatever its key.
				if( dcbm == eventDcbm )
					continue;

				if( eventDcbm != null && eventDcbm.getKey().compareTo( dcbm.getKey() ) != 0 )
					continue;

				// The registry is detached while the model changes; otherwise each change would be
				// fed back into the registry and fired again.
				boolean hasRegistry = false;
				if( dcbm.containsListDataListener( this ) )
				{
					//remove the registry first
					dcbm.removeListDataListener( this );
					hasRegistry = true;
				}

				// The selection is saved here and restored after the change.
				Object obj = dcbm.getSelectedItem();
				if( e.getType() == ListDataEvent.INTERVAL_ADDED )
				{
					for (int indice=e.getIndex0(); indice <= e.getIndex1(); indice++)
					{
						Object item = properties.getProperty( buildKey( dcbm.getKey(), indice ) );
						dcbm.insertElementAt( item, indice );
					}
				}
				else
					if( e.getType() == ListDataEvent.INTERVAL_REMOVED )
					{
						// Always removes index0, because each removal shifts the later items down.
						for (int indice=e.getIndex0(); indice <= e.getIndex1(); indice++)
							dcbm.removeElementAt( e.getIndex0() );
					}
					else
						if( e.getType() == ListDataEvent.CONTENTS_CHANGED )
						{
							updateGComboBoxModel( dcbm );
						}

				dcbm.setSelectedItem( obj );

				if( hasRegistry )
					dcbm.addListDataListener( this );
			}
		}
	}

	/**
	* Returns an Enumeration of the items in the registered list.
	* @return an Enumeration of the GComboBoxModel of the registry
	*/
	public Enumeration getGComboBoxModels()
	{
		// Copy, so the enumeration is unaffected by later add or remove calls.
		return ((Vector)registeredGComboBoxModel.clone()).elements();
	}

	private int getKeyCount( Object key )
	{
		// Counts the unbroken run from index 0: with "k.0", "k.1" and "k.3" set, the count is 2.
		int i=-1;
		do //check for null element
		{
			i++;
		}while( properties.getProperty( buildKey( key, i ) ) != null );

		return i;
	}

	Properties getProperties()
	{
		// Live store, not a copy.
		return properties;
	}

	/**
	* you need to access  the registry by here.</br>
	* The registry listens to the DefaultComboBoxModel.<br>
	* When a DefaultComboBoxModel fire an event it setup the new values to the registry.
	* And The registry notifies all Models of the change. so it avoid crossed listener.
	* So All the operations (add/remove/...) are done by the registry.
	* A DefaultComboBoxModel can be registred by add it to the registry
	* @return the singleton of the GComboBoxModelRegistry
	*/
	public synchronized static GComboBoxModelRegistry getRegistry()
	{
		return registry;
	}

	/**
	 * Searches for the first index in the list of the given object
	 *
	 * @return An integer indicating the index in the list,
	 *         <code>-1</code> if the object is not in the list
	 */
	public int indexOfValue( Object key, Object value, int index )
	{
		if( key == null || key.toString().length() == 0)
			return -1;

		if( value == null || value.toString().length() == 0)
			return -1;

		String obj = null;
		int i = index;
		// Compares by toString text and stops at the first gap.
		while( (obj = registry.properties.getProperty( buildKey( key, i ) ) ) != null )
		{
			if( value.toString().compareTo( obj ) == 0 )
				return i; //i is the index of the object

			i++;
		}
		return -1;
	}

	public void insertValueAt( Object key, Object value, int index ) throws ArrayIndexOutOfBoundsException
	{
		if( key == null || key.toString().length() == 0)
			return;

		// index may equal the count, which appends.
		if( index > getKeyCount( key ) )
			throw new ArrayIndexOutOfBoundsException( "index " +index +">" +getKeyCount( key ) +",number of element with key " +key );

		//share values : index to size()-1, move them to the position index+1 to size()
		for( int i=getKeyCount( key )-1; i>=index; i-- )
		{
			// Copies from the top down, so no value is overwritten before it has moved.
			properties.put( buildKey( key, i+1 ), properties.getProperty( buildKey( key, i ) ) );
		}
		properties.put( buildKey( key, index ), value.toString() );

		//remove the duplicated item
		int i = indexOfValue( key, value, 0 );
		// If the first match is the new value itself, look past it. Removing an earlier copy
		// shifts the new value down by one.
		if( i == index )
			i = indexOfValue( key, value, index+1 ); //search an another one

		// Afterwards the entry at index size, if any, is dropped: with 10 values and a new one
		// inserted at 0, the old last value, now at index 10, goes.
		if( i != -1 )
			removeValueAt( key, i );

		//remove the item too far
		removeValueAt( key, size );
	}

	/**
	* add the value to the registry.<br>
	* call insertValueAt( key, value, index ) for all index in {index0, index1)
	* then call fireListDataEvent(ListDataEvent(this, CONTENTS_CHANGED, -1, -1))
	* @param ListDataEvent
	*/
	public void intervalAdded(ListDataEvent e)
	{
		if( !(e.getSource() instanceof GComboBoxModel) )
			return;

		GComboBoxModel dcbm = (GComboBoxModel)e.getSource();
		String key = dcbm.getKey();

		// Each inserted element is stored at the same index. The CONTENTS_CHANGED fired with the
		// registry as source then reloads every model, the source included, so it shows the
		// trimmed list.
		for (int indice=e.getIndex0(); indice <= e.getIndex1(); indice++)
		{
			insertValueAt( key, dcbm.getElementAt(indice), indice );
		}
		//fire CONTENTS_CHANGED instead of INTERVAL_ADDED or INTERVAL_REMOVED to avoid the half correct content.
		fireListDataEvent(new ListDataEvent( this, ListDataEvent.CONTENTS_CHANGED, -1, -1 ) );
	}

	/**
	* remove the value to the registry.<br>
	* call removeValueAt( key, index ) for all index
	* then call fireListDataEvent( ListDataEvent( this, CONTENTS_CHANGED, -1, -1))
	* @param ListDataEvent
	*/
	public void intervalRemoved(ListDataEvent e)
	{
		if( !(e.getSource() instanceof GComboBoxModel) )
			return;

		GComboBoxModel dcbm = (GComboBoxModel)e.getSource();
		String key = dcbm.getKey();

		for (int indice=e.getIndex0(); indice <= e.getIndex1(); indice++)
		{
			// Always index0, as later values shift down after each removal.
			removeValueAt( key, e.getIndex0() );
		}
		//fire CONTENTS_CHANGED instead of INTERVAL_ADDED or INTERVAL_REMOVED to avoid the half correct content.
		fireListDataEvent(new ListDataEvent( this, ListDataEvent.CONTENTS_CHANGED, -1, -1 ) );
	}

	/**
	* Remove a GComboBoxModel to the registered DefaultComboBoxModel, stop to listen
	* @param GComboBoxModel will not more be listen to not capture the value added
	* @return whether the DefaultComboBoxModel has been removed.
	* false if the dcbm not is registred
	*/
	public boolean remove( GComboBoxModel dcbm )
	{
		boolean isRemoved = false;
		// Returns false for a model that is not registered; only a registered model loses the
		// listener.
		synchronized(registeredGComboBoxModel)
		{
			isRemoved = registeredGComboBoxModel.removeElement(dcbm);

			if( isRemoved )
			{
				dcbm.removeListDataListener( this );
			}
		}

		return isRemoved;
	}

	public void removeAllValues( Object key )
	{
		if( key == null || key.toString().length() == 0)
			return;
		// The count is taken once, because after "key.0" is removed getKeyCount would return 0.
		int count = getKeyCount( key );
		for( int i=0; i<count; i++ )
			properties.remove( buildKey( key, i ));
	}

	/**
	 * Removes the first occurence of the given value found from the start index.
	 */
	public void removeValue( Object key, Object value, int start )
	{
		int index = indexOfValue( key, value, start );
		if( index != -1 )
			removeValueAt( key, index );
	}

	public void removeValueAt( Object key, int index )
	{
		if( key == null || key.toString().length() == 0)
			return;

		// An index past the end is ignored, which lets insertValueAt trim at size without
		// checking.
		if( index >= getKeyCount( key ) )
			return;

		//shift values : index+1 to size()-1, move them to the position index to size()-2
		int count = getKeyCount( key );
		for( int i=index+1; i<count; i++ )
		{
			properties.put( buildKey( key, i-1 ), properties.getProperty( buildKey( key, i ) ) );
		}
		properties.remove( buildKey( key, count-1 ));
	}

	void setProperties( Properties p )
	{
		// Keeps the caller's object itself, so later edits show up in it; then every model
		// reloads.
		properties = p;
		fireListDataEvent(new ListDataEvent( this, ListDataEvent.CONTENTS_CHANGED, -1, -1 ) );
	}

	public static void updateGComboBoxModel( GComboBoxModel dcbm )
	{
		// Reloads a model from the store with the registry detached, so the reload is not written
		// back. The selection is not restored here.
		boolean hasRegistry = false;
		if( dcbm.containsListDataListener( registry ) )
		{
			//remove the registry first
			dcbm.removeListDataListener( registry );
			hasRegistry = true;
		}

		String value = null;
		dcbm.removeAllElements();
		int i = 0;
		while( (value = registry.properties.getProperty( buildKey( dcbm.getKey(), i ) )) != null )
		{
			dcbm.addElement( value );
			i++;
		}

		if( hasRegistry )
			dcbm.addListDataListener( registry );
	}
}
