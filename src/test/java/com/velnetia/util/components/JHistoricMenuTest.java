/*
 * Tests that JHistoricMenu mirrors its items into a Properties object as key.n entries numbered
 * from 1. A repeated item moves to the top instead of being duplicated, and shrinking the history
 * size trims both items and entries. Items the menu builds itself get the listener and font set
 * beforehand.
 */
package com.velnetia.util.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;
import java.util.Vector;

import org.junit.Test;

public class JHistoricMenuTest {

	/**
	 * Joins the item texts with commas.
	 */
	private static String items(JHistoricMenu menu) {
		String s = "";
		for (int i = 0; i < menu.getItemCount(); i++) {
			s += (i == 0 ? "" : ",") + menu.getItem(i).getText();
		}
		return s;
	}

	@Test
	public void keepsRecentItemsInProperties() {
		Properties p = new Properties();
		p.setProperty("recent.1", "a");
		p.setProperty("recent.2", "b");
		JHistoricMenu menu = new JHistoricMenu("Recent");
		menu.setKey("recent");
		menu.setProperties(p);
		assertEquals("a,b", items(menu));

		final Vector chosen = new Vector();
		ActionListener listener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				chosen.addElement(e.getActionCommand());
			}
		};
		menu.addActionListenerForMenuItems(listener);
		menu.addOnTop("c");
		menu.addOnTop("b");
		// Adding b again moves it from the end to the top: c,a,b becomes b,c,a, and recent.1 to
		// recent.3 are rewritten in that order.
		assertEquals("b,c,a", items(menu));
		assertEquals("b", p.getProperty("recent.1"));
		assertEquals("a", p.getProperty("recent.3"));
		for (int i = 0; i < menu.getItemCount(); i++) {
			menu.getItem(i).doClick();
		}
		// Each click delivers the item's text as the action command.
		assertEquals("[b, c, a]", chosen.toString());

		menu.setSizeOfHistoric(2);
		assertEquals("b,c", items(menu));
		assertNull(p.getProperty("recent.3"));
		menu.addOnTop("d");
		// With a size of 2 the oldest item, c, is dropped when d goes on top.
		assertEquals("d,b", items(menu));
		assertEquals("b", p.getProperty("recent.2"));

		// Shrinking by several entries drops all their keys.
		menu.setSizeOfHistoric(4);
		menu.addOnTop("e");
		menu.addOnTop("f");
		menu.setSizeOfHistoric(1);
		assertEquals("f", items(menu));
		assertNull(p.getProperty("recent.3"));
		assertNull(p.getProperty("recent.4"));

		// Items read from properties get the listener and font set before.
		JHistoricMenu reloaded = new JHistoricMenu("Recent");
		reloaded.setKey("recent");
		reloaded.addActionListenerForMenuItems(listener);
		Font font = new Font("Dialog", Font.BOLD, 15);
		reloaded.setFontForMenuItems(font);
		reloaded.setProperties(p);
		assertEquals(font, reloaded.getItem(0).getFont());
		reloaded.getItem(0).doClick();
		assertEquals("f", chosen.lastElement());
	}
}
