package com.velnetia.util.components;

import java.awt.Font;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Menu component, which hold recent elements of history
 * 
 */
public class JHistoricMenu extends JMenu {
	private Properties properties;

	private String key;

	/**
	 * Maximum number of entries kept. itemAdded and setSizeOfHistoric trim the menu down to this
	 * count.
	 */
	private int sizeOfHistoric = 9;

	private ActionListener menuItemsListener;

	private Font menuItemsFont = null;

	public JHistoricMenu() {
		super();
	}

	public JHistoricMenu(String theText) {
		super(theText);
	}

	public JHistoricMenu(String theText, boolean theTearOff) {
		super(theText, theTearOff);
	}

	/**
	 * Adds ActionListener to all menu element
	 * 
	 * @param theListener
	 *            listener to add
	 */
	public void addActionListenerForMenuItems(ActionListener theListener) {
		menuItemsListener = theListener;
		for (int i = 0; i < getItemCount(); i++) {
			if (getItem(i) instanceof JMenuItem)
				getItem(i).addActionListener(theListener);
		}
	}

	/**
	 * Adds element on the top of menu. If its already present, its removed
	 * before adding to the top
	 * 
	 * @param theString
	 *            text to add
	 */
	public void addOnTop(String theString) {
		// try to find in menu, is should be move
		for (int i = 0; i < getItemCount(); i++) {
			// Matching is exact and case-sensitive. Only the first match is removed, so re-adding
			// an entry moves it instead of duplicating it.
			if (getItem(i).getText().compareTo(theString) == 0) {
				// exist!
				remove(i);
				break;
			}
		}
		// insert on the top
		insert(theString, 0);
		// itemAdded trims past sizeOfHistoric: with size 9 and 9 items, the oldest one, now at
		// index 9, is dropped before saving.
		itemAdded(getItem(0), 0);
	}

	public String getKey() {
		return key;
	}

	/**
	 * Is properties sets up, return them. Else, return null
	 * 
	 * @return Properties if it were set up with
	 */
	public Properties getProperties() {
		return properties;
	}

	public int getSizeOfHistoric() {
		return sizeOfHistoric;
	}

	/**
	 * Signal that an item has been added to the menu. Trims the menu to the
	 * historic size, applies the item font and listener and saves the menu to
	 * the properties.
	 * 
	 * @param theMenuItem
	 *            added menu item
	 * @param theMenuItemIndex
	 *            position of added item
	 */
	protected void itemAdded(JMenuItem theMenuItem, int theMenuItemIndex) {
		// invoke removing function
		remove(sizeOfHistoric, getItemCount());
		theMenuItem.setFont(menuItemsFont);
		theMenuItem.addActionListener(menuItemsListener);
		updatePropertiesFromMenu();
	}

	/**
	 * Signal that an item has been removed from the menu. The index passed as
	 * parameter is needed for finding key in original properties to remove.
	 * 
	 * @param theMenuItem
	 * @param theMenuItemIndex
	 */
	public void itemRemoved(JMenuItem theMenuItem, int theMenuItemIndex) {
		// Property keys are 1-based, so the item at menu index 0 is stored under key + ".1".
		theMenuItemIndex++;
		if (properties != null) {
			properties.remove(key + "." + theMenuItemIndex);
		}
		updatePropertiesFromMenu();
	}

	/**
	 * Removes the items from position start (inclusive) to end (exclusive).
	 */
	public void remove(int start, int end) {
		// Each removal shifts later items down, so index start is reused end - start times, while
		// itemRemoved gets each item's original position. For example, remove(9, 12) drops the
		// items at 9, 10 and 11. Does nothing when end <= start.
		for (int i = 0; i < end - start; i++) {
			JMenuItem item = getItem(start);
			remove(start);
			itemRemoved(item, start + i);
		}
	}

	/**
	 * Sets specified menuItemsFont to all menu element
	 * 
	 * @param theFont
	 *            font to set
	 */
	public void setFontForMenuItems(Font theFont) {
		menuItemsFont = theFont;
		for (int i = 0; i < getItemCount(); i++) {
			if (getItem(i) instanceof JMenuItem)
				getItem(i).setFont(theFont);
		}
	}

	public void setKey(String theKey) {
		key = theKey;
	}

	/**
	 * Sets up properties. They are used for initializing elements automatically
	 * and saving all elements to the properties.
	 * 
	 * @param theProperties
	 *            properties to set
	 */
	public void setProperties(Properties theProperties) {
		properties = theProperties;
		// Replaces every current item with those read from the new properties. The key should be
		// set first, since it prefixes every property name.
		updateMenuFromProperties();
	}

	public void setSizeOfHistoric(int sizeOfHistoric) {
		this.sizeOfHistoric = sizeOfHistoric;
		// Trimming goes through itemRemoved, which deletes the keys of the dropped entries.
		remove(sizeOfHistoric, getItemCount());
		updatePropertiesFromMenu();
	}

	/**
	 * Adds an entry from properties, if they are valid. After adding menu is
	 * revalidate
	 */
	protected void updateMenuFromProperties() {
		removeAll();
		if (properties != null) {
			int i = 1;
			String item;
			// Reading stops at the first missing or empty key, so if key.3 is absent, key.4 and
			// later are not loaded. key.1 ends up on top. Each item gets the font and listener set
			// for the menu items.
			while ((item = properties.getProperty(key + "." + i, "")).length() > 0) {
				JMenuItem menuItem = add(item);
				menuItem.setFont(menuItemsFont);
				menuItem.addActionListener(menuItemsListener);
				i++;
			}
		}
		validate();
		repaint();
	}

	/**
	 * Save current state of an menu to the properties. All previous entry is
	 * overwritten
	 */
	protected void updatePropertiesFromMenu() {
		if (properties == null)
			return;
		// Only keys 1 to itemCount are written, and existing values are overwritten. Keys above
		// that count are deleted only through itemRemoved.
		for (int i = 1; i <= getItemCount(); i++) {
			properties.setProperty(key + "." + i, getItem(i - 1).getText());
		}
	}
}
