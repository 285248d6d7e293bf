/*
 * Tests that combo boxes with the same key share one list of values through GComboBoxModelRegistry
 * and the static properties from GComboBox.getProperties, stored as key.index entries counted from
 * 0. A change made through one combo, through the registry or through setProperties shows up in
 * every combo on that key. Lists hold at most ten distinct values, and a combo leaves the registry
 * while its window is disposed. The registry and properties are reached through static methods and
 * shared, so each test uses its own key names to keep its values apart from the others'.
 */
package com.velnetia.util.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.Properties;

import javax.swing.ComboBoxModel;
import javax.swing.JFrame;

import org.junit.Test;

public class GComboBoxRegistryTest
{
	/**
	 * Joins the model's elements with commas, giving an empty string for an empty model, so a
	 * whole list can be checked in one assertion.
	 */
	private static String items( ComboBoxModel model )
	{
		String s = "";
		for( int i=0; i<model.getSize(); i++ )
			s += (i == 0 ? "" : ",") + model.getElementAt( i );
		return s;
	}

	@Test
	public void theProgramsCombosShareTheirKeysLists()
	{
		// The program's handlers are called directly with a null event; the asserts show
		// jComboBox1 and jComboBox3 start on red_key and jComboBox2 fills blue_key.
		GComboBoxTest frame = new GComboBoxTest();
		try
		{
			assertEquals( "init", items( frame.jComboBox3.getModel() ) );

			frame.jComboBox1.getEditor().setItem( "abc" );
			frame.jButtonAdd1_actionPerformed( null );
			frame.jComboBox1.getEditor().setItem( "first" );
			frame.jTextFieldPosition1.setText( "0" );
			frame.jButtonInsert1_actionPerformed( null );
			// Adding abc appends it and inserting first at position 0 puts it ahead of init, and
			// jComboBox3 sees both changes made through jComboBox1.
			assertEquals( "first,init,abc", items( frame.jComboBox3.getModel() ) );
			assertEquals( "first", GComboBox.getProperties().getProperty( "red_key.0" ) );

			frame.jComboBox1.setSelectedItem( "init" );
			frame.jButtonRemove1_actionPerformed( null );
			assertEquals( "first,abc", items( frame.jComboBox3.getModel() ) );

			frame.jComboBox2.getEditor().setItem( "blue" );
			frame.jButtonAdd2_actionPerformed( null );
			// Switching jComboBox1 to blue_key reloads it with the list jComboBox2 filled.
			frame.jButtonChangeKey1_actionPerformed( null );
			assertEquals( "blue_key", frame.jComboBox1.getKey() );
			assertEquals( "blue", items( frame.jComboBox1.getModel() ) );

			frame.jButtonProperties_actionPerformed( null );
			// After the properties button each combo shows one item naming its key, and jComboBox4
			// matches jComboBox1 since both now use blue_key.
			assertEquals( "new blue_key", items( frame.jComboBox1.getModel() ) );
			assertEquals( "new red_key", items( frame.jComboBox3.getModel() ) );
			assertEquals( "new blue_key", items( frame.jComboBox4.getModel() ) );
		}
		finally
		{
			// Disposed in finally so a failed assertion does not leave the program's window open.
			frame.dispose();
		}
	}

	@Test
	public void keepsAtMostTenValuesWithoutDuplicates()
	{
		GComboBox combo = new GComboBox();
		GComboBox other = new GComboBox();
		combo.setKey( "cap_key" );
		other.setKey( "cap_key" );
		for( int i=0; i<12; i++ )
			combo.addItem( "v" + i );
		// Twelve values are added but only v0 to v9 remain, so additions past ten are dropped, and
		// other sees them through the shared key.
		assertEquals( "v0,v1,v2,v3,v4,v5,v6,v7,v8,v9", items( other.getModel() ) );

		combo.insertItemAt( "new", 0 );
		// Inserting at the front of a full list pushes out the last value, v9.
		assertEquals( "new,v0,v1,v2,v3,v4,v5,v6,v7,v8", items( other.getModel() ) );

		combo.insertItemAt( "v5", 1 );
		// Inserting v5, already present, moves it to index 1 instead of adding a copy, so the list
		// stays at ten.
		assertEquals( "new,v5,v0,v1,v2,v3,v4,v6,v7,v8", items( other.getModel() ) );
		assertEquals( "new,v5,v0,v1,v2,v3,v4,v6,v7,v8", items( combo.getModel() ) );

		GComboBoxModelRegistry registry = GComboBoxModelRegistry.getRegistry();
		registry.addValue( "cap_key", "v0" );
		// addValue on a value already present moves it to the end: v0 goes from index 2 to index
		// 9.
		assertEquals( 9, registry.indexOfValue( "cap_key", "v0", 0 ) );
		registry.removeValueAt( "cap_key", 0 );
		registry.addValue( "cap_key", "last" );
		// Removing index 0 leaves nine values, so last is appended at index 9 without pushing
		// anything out.
		assertEquals( 9, registry.indexOfValue( "cap_key", "last", 0 ) );
		registry.removeAllValues( "cap_key" );
		assertEquals( -1, registry.indexOfValue( "cap_key", "last", 0 ) );
	}

	@Test
	public void setPropertiesAndSetKeyReloadTheCombos()
	{
		GComboBox a = new GComboBox();
		GComboBox b = new GComboBox();
		a.setKey( "one_key" );
		b.setKey( "two_key" );
		// Copying the current properties keeps the other tests' keys in the set handed to
		// setProperties.
		Properties p = GComboBox.getProperties();
		Properties mine = new Properties();
		mine.putAll( p );
		mine.setProperty( "one_key.0", "x" );
		mine.setProperty( "one_key.1", "y" );
		mine.setProperty( "two_key.0", "z" );
		GComboBox.setProperties( mine );
		// setProperties reloads every registered combo from the new set by its key.
		assertEquals( "x,y", items( a.getModel() ) );
		assertEquals( "z", items( b.getModel() ) );
		b.setKey( "one_key" );
		// setKey reloads b from the values stored for its new key.
		assertEquals( "x,y", items( b.getModel() ) );
		b.removeItem( "x" );
		assertEquals( "y", items( a.getModel() ) );
		// The removal reaches a and renumbers the entries in mine itself, so setProperties keeps
		// the object it is given rather than a copy.
		assertEquals( "y", mine.getProperty( "one_key.0" ) );
	}

	private static boolean registered( ComboBoxModel model )
	{
		// Checks whether the registry's enumeration of models currently contains the given model.
		return Collections.list( GComboBoxModelRegistry.getRegistry().getGComboBoxModels() ).contains( model );
	}

	@Test
	public void aComboLeavesTheRegistryWithItsWindowAndComesBackReloaded()
	{
		GComboBox shown = new GComboBox();
		GComboBox other = new GComboBox();
		shown.setKey( "window_key" );
		other.setKey( "window_key" );
		other.addItem( "a" );
		other.addItem( "b" );
		JFrame frame = new JFrame();
		frame.add( shown );
		frame.pack();
		shown.setSelectedItem( "b" );
		frame.dispose();
		// Disposing the frame takes the shown combo's model out of the registry, so the c added
		// next through other does not reach it.
		assertFalse( registered( shown.getModel() ) );
		other.addItem( "c" );
		assertEquals( "a,b", items( shown.getModel() ) );

		frame.pack();
		// Packing the frame again registers the model anew, reloads it with c and keeps b
		// selected.
		assertTrue( registered( shown.getModel() ) );
		assertEquals( "a,b,c", items( shown.getModel() ) );
		assertEquals( "b", shown.getSelectedItem() );
		frame.dispose();
	}
}
