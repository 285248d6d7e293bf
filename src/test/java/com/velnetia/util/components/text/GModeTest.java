/*
 * Tests GMode, which holds an input mode, filters strings and byte arrays to what that mode
 * accepts and tells ModeChangedListeners when the mode changes. Tests GText too, which parses text
 * under a GMode with a case setting and length limits. Listeners for both kinds of event record
 * into one vector so a test can count them together.
 */
package com.velnetia.util.components.text;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.velnetia.util.components.ModeChangedEvent;
import com.velnetia.util.components.ModeChangedListener;
import com.velnetia.util.components.ValueChangedListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.EventObject;
import java.util.Vector;

import org.junit.Test;

public class GModeTest
{
    /**
     * JUnit builds a new test instance for each test method, so each test starts with this vector
     * empty.
     */
    private final Vector events = new Vector();

    private final ModeChangedListener modeListener = new ModeChangedListener()
    {
        public void modeValueChanged(ModeChangedEvent e)
        {
            events.addElement(e);
        }
    };

    private final ValueChangedListener valueListener = new ValueChangedListener()
    {
        public void fieldValueChanged(EventObject e)
        {
            events.addElement(e);
        }
    };

    @Test
    public void filtersTextAndBytesByMode()
    {
        String in = "01'A:x 9f";
        // In mixed mode the 'A pair becomes 41 and everything else is kept.
        assertEquals("0141:x 9f", GMode.stringFilter(in, GMode.TYPE_MIXTED_HEXA_ASCII_MODE, " "));
        // The nibble mode keeps hex digits and the separator passed in: with a colon the colon
        // stays and the x and space go, with a space it is the other way round.
        assertEquals("0141:9f", GMode.stringFilter(in, GMode.TYPE_ASCII_NIBBLE_MODE, ":"));
        assertEquals("0141 9f", GMode.stringFilter(in, GMode.TYPE_ASCII_NIBBLE_MODE, " "));
        // Hexadecimal mode keeps only hex digits, so 'A leaves a plain A; digit mode keeps 0 to 9
        // only; full mode changes nothing; mode 9 gives an empty string.
        assertEquals("01A9f", GMode.stringFilter(in, GMode.TYPE_HEXA_MODE, " "));
        assertEquals("019", GMode.stringFilter(in, GMode.TYPE_DIGIT_MODE, " "));
        assertEquals(in, GMode.stringFilter(in, GMode.TYPE_FULL_MODE, " "));
        assertEquals("", GMode.stringFilter(in, 9, " "));

        assertArrayEquals("12".getBytes(), GMode.arrayFilter("1G2".getBytes(), GMode.TYPE_HEXA_MODE, " "));
        assertArrayEquals("19".getBytes(), GMode.arrayFilter("1F9".getBytes(), GMode.TYPE_DIGIT_MODE, " "));
        // arrayFilter in the nibble mode leaves 1G as it is.
        assertArrayEquals("1G".getBytes(), GMode.arrayFilter("1G".getBytes(), GMode.TYPE_ASCII_NIBBLE_MODE, " "));
    }

    @Test
    public void notifiesModeChanges()
    {
        GMode mode = new GMode();
        assertTrue(mode.addModeChangedListener(modeListener));
        assertFalse(mode.addModeChangedListener(modeListener));
        mode.setMode(GMode.TYPE_HEXA_MODE);
        mode.setMode(GMode.TYPE_HEXA_MODE);
        // Setting the mode it already has fires no second event.
        assertEquals(1, events.size());
        assertSame(mode, ((ModeChangedEvent) events.elementAt(0)).getMode());
        // getLastMode reports the mode held before the change, here the mixed mode a new GMode
        // starts in.
        assertEquals(GMode.TYPE_MIXTED_HEXA_ASCII_MODE, mode.getLastMode());
        assertEquals("Hexadecimal mode", mode.toString());
        assertFalse(mode.isNibbleMode());
        assertTrue(mode.removeModeChangedListener(modeListener));
        mode.setMode(GMode.TYPE_ASCII_NIBBLE_MODE);
        // After removal the change to nibble mode adds no event.
        assertEquals(1, events.size());
        assertTrue(mode.isNibbleMode());
    }

    @Test
    public void gtextParsesWithCaseModeAndLimits()
    {
        GText text = new GText(new GMode());
        assertTrue(text.addValueChangedListener(valueListener));
        assertFalse(text.addValueChangedListener(valueListener));
        text.setText("ab 'z", 0);
        // Hex bytes come out in upper case here, ab becoming AB and 'z becoming 7A.
        assertEquals("AB 7A", text.getText());
        text.setAutomaticCaseMode(GText.LOWER_CASE_FORMAT);
        text.setText("AB \"Hi\"", 0);
        // Lower case applies to hex bytes only; the literal Hi keeps its case, and getLength(1)
        // counts 3 bytes: ab, H and i.
        assertEquals("ab \"Hi\"", text.getText());
        assertEquals(2, events.size());
        assertEquals(3, text.getLength(1));

        text.setMaxLength(3, 0);
        text.setText("abcdef");
        // With the limit 3, the one-argument setText keeps a, b and c and shows them as bytes 61
        // 62 63.
        assertEquals("61 62 63", text.getText());
        text.setMaxLength(2, 1);
        // Lowering the limit to 2 cuts the current value at once.
        assertEquals("61 62", text.getText());
        assertEquals(2, text.getMaxLength(1));

        text.getCurrentMode().setMode(GMode.TYPE_FULL_MODE);
        // Switching the mode to full shows the value as plain text.
        assertEquals("ab", text.getText());
        text.removeValueChangedListener(valueListener);
    }

    @Test
    public void serializesAGTextWithItsMode() throws Exception
    {
        GMode mode = new GMode();
        mode.addModeChangedListener(modeListener);
        GText text = new GText(mode);
        text.addValueChangedListener(valueListener);
        text.setText("01 \"ok\"", 0);

        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(buf);
        out.writeObject(text);
        out.close();
        GText read = (GText) new ObjectInputStream(new ByteArrayInputStream(buf.toByteArray())).readObject();
        // The mode travels with the text, since the read copy's getCurrentMode is used below.
        assertEquals("01 \"ok\"", read.getText());

        events.clear();
        read.addValueChangedListener(valueListener);
        read.getCurrentMode().addModeChangedListener(modeListener);
        read.getCurrentMode().setMode(GMode.TYPE_FULL_MODE);
        read.setText("02", 0);
        // Two events, one per call, show the read copy carries none of the listeners added before
        // writing.
        assertEquals(2, events.size());
    }
}
