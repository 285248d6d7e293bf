/*
 * Tests NibbleText, which turns text mixing two-digit hex bytes, quoted literals and single-quote
 * characters into a chain of NibbleElement objects. It renders that chain back as user text,
 * all-hex text, printable characters or a byte array. The tests cover the output separator and
 * literal tag, a length limit in bytes, static formatting with a case setting, listener
 * notification on setText and serialization.
 */
package com.velnetia.util.components;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.EventObject;
import java.util.Vector;

import org.junit.Test;

public class NibbleTextTest
{
	@Test
	public void parsesMixedTextAndRendersIt()
	{
		NibbleText text = new NibbleText("01 02 \"Hi\" 'A");
		// 'A becomes the byte 41 while the quoted Hi stays a literal; getHexadecimalText shows the
		// two unprintable bytes as dots.
		assertEquals("01 02 \"Hi\" 41", text.getUserText());
		assertEquals("01 02 48 69 41", text.getASCIIText());
		assertEquals("..HiA", text.getHexadecimalText());
		assertEquals(5, text.getNibbleLength());
		assertArrayEquals(new byte[] {1, 2, 'H', 'i', 'A'}, text.getHexadecimalArray());

		text.setOutputSeparator(":");
		text.setHexaTag('#');
		assertEquals("01:02:#Hi#:41", text.getUserText());
		text.setText("f#a b#");
		// The single digit f is padded to 0f, and the # pair now marks the literal, keeping its
		// inner space.
		assertEquals("0f:#a b#", text.getUserText());
		// Position 5 is the space inside #a b#, so the element found there is the literal, of the
		// same type 1 the next test gives to Hi.
		assertEquals(1, text.getElementByPosition(5).getType());
		assertTrue(new NibbleText().isValidChar('a'));
	}

	@Test
	public void elementsInsertedNextOrPreviousGetTheirPositions()
	{
		NibbleElement first = new NibbleElement("01", 0);
		first.insertNext(new NibbleElement("03", 0));
		first.insertNext(new NibbleElement("02", 0));
		// insertNext places the new element right after first, giving 01 02 03; start indexes
		// count characters with one separator, so 02 starts at 3 and 03 at 6.
		assertEquals(3, first.getNext().getStartIndex());
		assertEquals(6, first.getLastElement().getStartIndex());

		NibbleElement last = new NibbleElement("03", 0);
		last.insertPrevious(new NibbleElement("01", 0));
		last.insertPrevious(new NibbleElement("Hi", 1));
		// The chain is 01 "Hi" 03: Hi starts at 4, after its opening quote, and nibble lengths are
		// cumulative, 1+2=3 for Hi and 3+1=4 for 03, which starts at 8.
		assertEquals(4, last.getPrevious().getStartIndex());
		assertEquals(3, last.getPrevious().getNibbleLength());
		assertEquals(4, last.getNibbleLength());
		assertEquals(8, last.getStartIndex());
	}

	@Test
	public void bytesInAndMaximizedUserMode()
	{
		NibbleText text = new NibbleText(new byte[] {'H', 'i', 0, 'A'});
		assertEquals("48 69 00 41", text.getUserText());
		text.maximizedUserMode();
		// maximizedUserMode shows runs of printable bytes as literals and changes only the
		// display, not the bytes.
		assertEquals("\"Hi\" 00 \"A\"", text.getUserText());
		assertArrayEquals(new byte[] {'H', 'i', 0, 'A'}, text.getHexadecimalArray());
	}

	@Test
	public void maxNibbleLengthCutsTheText()
	{
		NibbleText text = new NibbleText("01 02 \"Hello\" 03");
		text.setMaxNibbleLength(4);
		// A limit of 4 bytes keeps 01, 02 and the first two letters of Hello, cutting inside the
		// literal.
		assertEquals("01 02 \"He\"", text.getUserText());
		text.setText("01 02 03 04");
		assertEquals("01 02 03 04", text.getUserText());
		text.setMaxNibbleLength(2);
		assertEquals("01 02", text.getUserText());
		text.setText("05 06 07");
		assertEquals("05 06", text.getUserText());
		// A limit of -1 removes the cut, so all three bytes stay and the limit is not reported as
		// reached.
		text.setMaxNibbleLength(-1);
		text.setText("05 06 07");
		assertEquals(3, text.getNibbleLength());
		assertFalse(text.isMaxNibbleReach());

		text.setText("\"Hello\" 01");
		text.setMaxNibbleLength(3);
		assertEquals("\"Hel\"", text.getUserText());
		assertTrue(text.isMaxNibbleReach());
	}

	@Test
	public void formatsTextWithCaseSeparatorAndTag()
	{
		// The default format is lower case with a space after every element, the last included.
		assertEquals("0a \"hi\" 42 ff ", NibbleText.formatText("a\"hi\"'Bff"));
		assertEquals("01:#x#:0A:", NibbleText.formatText("1#x#a", NibbleText.UPPER_CASE_FORMAT, ":", '#'));
		NibbleText text = new NibbleText();
		text.setText("ab 'z", NibbleText.LOWER_CASE_FORMAT);
		assertEquals("ab 7a", text.getUserText());
	}

	@Test
	public void notifiesValueChangedListeners()
	{
		NibbleText text = new NibbleText();
		final Vector events = new Vector();
		ValueChangedListener l = new ValueChangedListener()
		{
			public void fieldValueChanged(EventObject event)
			{
				events.addElement(event);
			}
		};
		assertTrue(text.addValueChangedListener(l));
		assertFalse(text.addValueChangedListener(l));
		text.setText("01");
		assertEquals(1, events.size());
		// Adding the same listener twice returns false the second time, and setText fires one
		// event whose source is the text.
		assertEquals(text, ((EventObject) events.elementAt(0)).getSource());
		assertTrue(text.removeValueChangedListener(l));
		text.setText("02");
		assertEquals(1, events.size());
	}

	@Test
	public void serializationKeepsTheTextAndListenersStartAgain() throws Exception
	{
		NibbleText text = new NibbleText("01 \"ab\" FF");
		text.addValueChangedListener(new ValueChangedListener()
		{
			public void fieldValueChanged(EventObject event)
			{
			}
		});
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(buf);
		out.writeObject(text);
		out.close();
		NibbleText read = (NibbleText) new ObjectInputStream(new ByteArrayInputStream(buf.toByteArray())).readObject();
		// The text and its bytes survive writing and reading, FF coming back as the byte -1, and
		// setText on the read copy, which fires listeners, still works.
		assertEquals("01 \"ab\" FF", read.getUserText());
		assertArrayEquals(new byte[] {1, 'a', 'b', -1}, read.getHexadecimalArray());
		read.setText("02");
		assertEquals("02", read.getUserText());
	}
}
