/*
 * Checks ApduFormat, which holds a command APDU as bytes: a four-byte header CLA INS P1 P2, an
 * optional Lc followed by that many data bytes, and an optional trailing Le. Its case number is
 * derived from that layout. Setters rebuild the bytes and recompute the case. A getter for a field
 * the APDU lacks throws ApduValueNotFoundException, malformed or too long input throws
 * ApduNotValidException, and serialization keeps the bytes.
 */
package com.velnetia.util.apdu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

public class ApduFormatTest {

     /**
      * Formats only the first getAPDULength bytes, space-separated, so any unused part of the byte
      * buffer is not shown.
      */
     private static String hex( ApduFormat apdu)
     {
          return com.velnetia.util.HEX.toHex( apdu.getAPDUBytes(), 0, apdu.getAPDULength(), " ");
     }

     @Test
     public void buildsAnApduAndReadsItsFields() throws Exception
     {
          // Header 00 A4 04 00, Lc 02, data 3F 00 and Le 10: with both data and Le present, this
          // is case 4.
          ApduFormat apdu = new ApduFormat( "00 A4 04 00 02 3F 00 10");
          assertEquals( 4, apdu.getIsoAPDUMode());
          assertEquals( (byte)0xA4, apdu.getIns());
          assertEquals( 2, apdu.getLc());
          assertEquals( 0x10, apdu.getLe());
          assertEquals( "3F 00", apdu.getDataString());
          assertEquals( "00:A4:04:00", apdu.getHeaderString( ":"));
          // Each byte is followed by a space, including the last one.
          assertEquals( "00 A4 04 00 02 3F 00 10 ", apdu.getApduString( false));

          // Building from another APDU's byte array gives the same bytes.
          ApduFormat copy = new ApduFormat( apdu.getAPDUBytes());
          assertArrayEquals( apdu.getAPDUBytes(), copy.getAPDUBytes());
     }

     @Test
     public void findsTheCaseFromLengthAndLc() throws Exception
     {
          // The case follows from the length and Lc. Four bytes is case 1. A fifth byte read as Le
          // is case 3. An Lc that matches the bytes after it is case 2. One more byte after the
          // data, read as Le, is case 4.
          String[] apdus = { "01020304", "0102030410", "01020304 02 AABB", "01020304 02 AABB 10"};
          int[] cases = { 1, 3, 2, 4};
          for( int i = 0; i < apdus.length; i++)
               assertEquals( apdus[i], cases[i], new ApduFormat( apdus[i]).getIsoAPDUMode());
     }

     @Test
     public void absentFieldsThrow() throws Exception
     {
          ApduFormat case1 = new ApduFormat( "01 02 03 04");
          ApduFormat case3 = new ApduFormat( "01 02 03 04 10");
          ApduFormat case2 = new ApduFormat( "01 02 03 04 01 AA");
          // Each getter for a field that this case lacks throws instead of returning a default.
          try { case1.getLc(); fail( "Lc of case 1"); } catch( ApduValueNotFoundException expected) { }
          try { case1.getLe(); fail( "Le of case 1"); } catch( ApduValueNotFoundException expected) { }
          try { case3.getDataBytes(); fail( "data of case 3"); } catch( ApduValueNotFoundException expected) { }
          try { case2.getLe(); fail( "Le of case 2"); } catch( ApduValueNotFoundException expected) { }
          // getApduString(false) refuses a case 3 APDU, while toString still lists its mode and
          // fields.
          try { case3.getApduString( false); fail( "string of case 3"); } catch( ApduNotValidException expected) { }
          assertEquals( "mode = 3     CLA = 01     INS = 02     P1 = 03     P2 = 04     Le = 10     ", case3.toString());
     }

     @Test
     public void settersRebuildTheApduAndChangeItsCase() throws Exception
     {
          // After only CLA is set, an empty object reports case 1, and each header setter fills
          // its own header byte.
          ApduFormat apdu = new ApduFormat();
          apdu.setCla( (byte)0x80);
          assertEquals( 1, apdu.getIsoAPDUMode());
          apdu.setIns( (byte)0xCA);
          apdu.setP1( (byte)0x9F);
          apdu.setP2( (byte)0x7F);
          assertEquals( "80 CA 9F 7F", hex( apdu));

          // Setting Le on a case 1 APDU appends it, giving case 3. Adding data then inserts Lc and
          // the data before Le, giving case 4.
          apdu.setLe( (byte)0x2D);
          assertEquals( 3, apdu.getIsoAPDUMode());
          apdu.setData( "AA BB");
          assertEquals( "80 CA 9F 7F 02 AA BB 2D", hex( apdu));
          assertEquals( 4, apdu.getIsoAPDUMode());
          // An Le of 00 is still kept as a byte. Setting empty data removes Lc and the data, so
          // the APDU goes back to case 3.
          apdu.setLe( (byte)0x00);
          assertEquals( "80 CA 9F 7F 02 AA BB 00", hex( apdu));
          apdu.setData( new byte[0]);
          assertEquals( 3, apdu.getIsoAPDUMode());

          // setApdu replaces the whole APDU: data without Le is case 2, and adding Le makes it
          // case 4.
          apdu.setApdu( "00 A4 04 00 01 3F");
          assertEquals( 2, apdu.getIsoAPDUMode());
          apdu.setLe( (byte)0x10);
          assertEquals( 4, apdu.getIsoAPDUMode());
          // setHeader changes only the four header bytes and keeps Lc, the data and Le.
          apdu.setHeader( "11 22 33 44");
          assertEquals( "11 22 33 44 01 3F 10", hex( apdu));
          // Le set on a new object gives a case 3 APDU with a zero header.
          apdu = new ApduFormat();
          apdu.setLe( (byte)0x2D);
          assertEquals( "00 00 00 00 2D", hex( apdu));
          assertEquals( 3, apdu.getIsoAPDUMode());
     }

     @Test
     public void invalidOrTooLongApdusAreRefused() throws Exception
     {
          // Refused inputs: three bytes is too short for a header, and in the other two Lc (05 and
          // 03) doesn't match the number of bytes after it.
          String[] bad = { "01 02 03", "01 02 03 04 05 06", "01 02 03 04 03 AA BB"};
          for( int i = 0; i < bad.length; i++)
          {
               try { new ApduFormat( bad[i]); fail( bad[i]); } catch( ApduNotValidException expected) { }
          }
          // A 262-byte array is refused as too long.
          try { new ApduFormat( new byte[262]); fail( "too long"); } catch( ApduNotValidException expected) { }

          ApduFormat apdu = new ApduFormat( "01 02 03 04");
          // setData refuses 128 data bytes, and setHeader refuses a two-byte header.
          try { apdu.setData( new byte[128]); fail( "128 data bytes"); } catch( ApduNotValidException expected) { }
          try { apdu.setHeader( new byte[] { 1, 2}); fail( "short header"); } catch( ApduNotValidException expected) { }
          // After those refusals the object reports itself invalid; it is not left as it was.
          assertFalse( apdu.isValidApdu());
     }

     @Test
     public void serializationKeepsTheBytes() throws Exception
     {
          // A case 4 APDU survives Java serialization with its bytes, its data and its case
          // intact.
          ApduFormat apdu = new ApduFormat( "00 B0 00 00 02 12 34 08");
          ByteArrayOutputStream buf = new ByteArrayOutputStream();
          ObjectOutputStream out = new ObjectOutputStream( buf);
          out.writeObject( apdu);
          out.close();
          ApduFormat read = (ApduFormat)new ObjectInputStream( new ByteArrayInputStream( buf.toByteArray())).readObject();
          assertArrayEquals( apdu.getAPDUBytes(), read.getAPDUBytes());
          assertEquals( "12 34", read.getDataString());
          assertEquals( 4, read.getIsoAPDUMode());
     }
}
