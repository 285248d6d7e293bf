package com.velnetia.util.apdu;

import com.velnetia.util.HEX;
import com.velnetia.util.SerializedObject;
import com.velnetia.util.StringTool;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/** This class documented the Apdu as an ISO or other APDU reference. It provides method constructing APDU, taking attributs from an iso raw apdu or from some iso parts, getting parts of the APDU.
  * <p> ---------------------------------- ISO7816 ---------------------------------------
  * <br> APDU Case 1 structure (mode=1)
  * <br>
  * <br>------------------------
  * <br>| CLA | INS | P1 | P2 |
  * <br>------------------------
  * <p> APDU Case 2 structure (mode=2)
  * <br>
  * <br>------------------------------------
  * <br>| CLA | INS | P1 | P2 | Lc | Data |
  * <br>------------------------------------
  * <p> APDU Case 3 structure (mode=3)
  * <br>
  * <br>-----------------------------
  * <br>| CLA | INS | P1 | P2 | Le |
  * <br>-----------------------------
  * <p> APDU Case 4 structure (mode=4)
  * <br>
  * <br>-----------------------------------------
  * <br>| CLA | INS | P1 | P2 | Lc | Data | Le |
  * <br>-----------------------------------------
*/

public class ApduFormat implements Serializable
{
     /**
      * 0 means no APDU yet, 1 to 4 the ISO case, -1 the state after a failed case detection or
      * setHeader.
      */
     protected int mode;
     protected String apdu;
     protected String data;
     /**
      * Lc and Le are signed bytes, so lengths above 127 are held as negative values.
      */
     protected byte CLA,INS,P1,P2,Lc,Le;
     protected int APDU_Len;
     protected int data_bytes_Offset;                     // Offset of data field
     /**
      * These two flags stop the two UpdateAPDUCenter overloads from calling each other endlessly:
      * each clears its own flag and calls the other only while that one's flag is still set.
      */
     protected boolean updateStringAPDU;        // true if apdu string matching the APDU_BYTE value.
     protected boolean updateByteArrayAPDU;     // true if apdu byte Array matching the APDU String value.
     protected boolean validAPDU = false;
     protected byte[] apdu_bytes;

     /**
      * Longer arrays are rejected before any case detection.
      */
     protected final static int DEFAULT_MAX_ARRAY_SIZE = 261;

     public ApduFormat( )
     {
          mode = 0;                  // mode 0 = non valid APDU
          APDU_Len = 0;
          CLA = INS = P1 = P2 = 0;
          apdu = "";
          // Four zero bytes so the header setters, which clone and index bytes 0 to 3, work on a
          // fresh object; setCla on a new object gives a case 1 APDU.
          apdu_bytes = new byte[4];
          Le = Lc = 0;
          data = "";
          data_bytes_Offset = -1;
          updateStringAPDU = updateByteArrayAPDU = true;
     }

     public ApduFormat( String apduStr) throws ApduNotValidException
     {
          this();
          UpdateAPDUCenter( apduStr);
     }

     public ApduFormat( byte[] apduByte) throws ApduNotValidException
     {
          this();
          UpdateAPDUCenter( apduByte);
     }
     /** Identifies the ISO case of the given APDU bytes and sets the Lc and Le values accordingly.
      * @param apduByte given byte array.
      * @return the ISO case (1 to 4), 0 if not recognised, -1 if shorter than a header.
     */
     protected int IdentifyISOCaseAPDU( byte[] apduByte)
     {
          int size = apduByte.length;

          Le = Lc = 0;
          // Anything shorter than a header is rejected with -1.
          if( size < 4)
          {
               validAPDU = false;
               return -1;         // not a valid APDU
          }

          // The order of the checks matters: a 5-byte array is always case 3 (Le only), never case
          // 2 with empty data.
          if( size == 4)         // structure case 1 -------------------
          {
               validAPDU = true;
               return 1;
          }

          if( size == 5)         // structure case 3 -------------------
          {
               Le = apduByte[4];
               validAPDU = true;
               return 3;
          }

          // Case 2 when byte 4 equals the remaining length, e.g. 01 02 03 04 02 AA BB: size 7, 7 -
          // 5 = 2. Byte 4 is signed, so only Lc values 1 to 127 can match here and below.
          if( size-5 == apduByte[4])
          {                      // structure case 2 -------------------
               Lc = apduByte[4];
               validAPDU = true;
               return 2;
          }

          // Case 4 has one extra trailing Le byte, e.g. 01 02 03 04 02 AA BB 10: size 8, 8 - 6 =
          // 2.
          if( size-5-1 == apduByte[4])
          {                      // structure case 4 -------------------
               Lc = apduByte[4];
               Le = apduByte[size-1];
               validAPDU = true;
               return 4;
          }

          // not a valid or ISO APDU
          // structure case invalid or ISO -------------------

          validAPDU = false;
          return 0;
     }

     protected void UpdateAPDUCenter( String apduStr) throws ApduNotValidException
     {
          updateStringAPDU = false;
          // apdu takes the converted string once the byte form parsed from it is accepted.
          String hexa = StringTool.getHexaString( apduStr);
          byte[] realApdu = HEX.parseByteArray( hexa, " ");
          // False when reached back from the byte overload, which ends the mutual call.
          if( updateByteArrayAPDU)
               UpdateAPDUCenter( realApdu);
          apdu = hexa;
     }

     protected void UpdateAPDUCenter( byte[] apduByte)  throws ApduNotValidException
     {
          if( apduByte.length > DEFAULT_MAX_ARRAY_SIZE)
               throw new ApduNotValidException( "The APDU array is too large.");

          // mode, Lc, Le and APDU_Len are updated before the validity check and put back when it
          // fails, whereas apdu_bytes and the header fields change only after it passes.
          int oldMode = mode, oldLen = APDU_Len;
          byte oldLc = Lc, oldLe = Le;
          APDU_Len = 0;
          updateByteArrayAPDU = false;
          mode = IdentifyISOCaseAPDU( apduByte);

          if( ! validAPDU)
          {
               mode = oldMode;
               APDU_Len = oldLen;
               Lc = oldLc;
               Le = oldLe;
               throw new ApduNotValidException( "The data are not recognised as a valid APDU.");
          }

          // Cloned so later changes to the caller's array do not alter this object.
          apdu_bytes = apduByte.clone();
          CLA = apdu_bytes[0];
          INS = apdu_bytes[1];
          P1 = apdu_bytes[2];
          P2 = apdu_bytes[3];
          APDU_Len = apduByte.length;

          if( mode == 2 || mode == 4)
          {                      // structure case 2 / 4 -------------------
               // Data follows the four header bytes and the Lc byte, Lc bytes long.
               data_bytes_Offset = 5;
               data = HEX.toHex( apdu_bytes, data_bytes_Offset, Lc, " ");
          }
          else
          {                      // structure case 1 / 3 -------------------
               data_bytes_Offset = -1;
               data = "";
          }

          // Regenerates the hex string from the new bytes so apdu and apdu_bytes describe the same
          // APDU.
          if( updateStringAPDU)
          {
               String realApdu = HEX.toHex( apdu_bytes, 0 , apdu_bytes.length, " ");
               UpdateAPDUCenter( realApdu);
          }
     }

     /**
      *
      * @return the raw apdu bytes array.
     */
     public byte[] getAPDUBytes()
     {
          // Returns the stored array itself, not a copy.
          return apdu_bytes;
     }

     /**
      * Returns the memory occuped by the APDU.
      * @return the APDU_length
     */
     public int getAPDULength()
     {
          return APDU_Len;
     }

     // ------------------------------------------------------------------------------------------------------------
     // get methods
     // ------------------------------------------------------------------------------------------------------------

    /**
     * This method return the APDU in String format
     * @return the APDU string
     * @param asciiFormat true for the raw bytes as text, false for the hexadecimal string
     * @exception ApduNotValidException
    */
     public String getApduString( boolean asciiFormat) throws ApduNotValidException
     {
        // A hexadecimal or text form is returned only for cases 2 and 4; cases 1 and 3 throw.
        if( mode == 0)
        {
            return "";
        }
        if( mode == 2 || mode == 4)
        {
            if( asciiFormat)
            {
                // Converts with the platform default charset.
                return new String(apdu_bytes);
            }
            else
            {
                return apdu;
            }
        }
        else
        {
            throw new ApduNotValidException("APDU Data field not found. (current mode : " + mode + ")");
        }
    }
    /**
     * This method return CLA
     * @return CLA
    */
     public byte getCla()
     {
          return CLA;
     }

     /**
      * Returns the content of dataBytes.
      * @return byte array of the data bytes.
     */
     public byte[] getDataBytes() throws ApduValueNotFoundException
     {
          if( mode == 0)
               return new byte[0];

          if( mode == 2 || mode == 4 || mode == 0)
          {
               // The data length is the array length minus the trailing Le in case 4 minus the
               // offset: for 8 bytes in case 4, 8 - 1 - 5 = 2.
               int toBeCopied = apdu_bytes.length;
               if( mode == 4)                          // don't copy Le if any
                    toBeCopied--;
               toBeCopied -= data_bytes_Offset;

               byte[] res = new byte[ toBeCopied];
               System.arraycopy( apdu_bytes, data_bytes_Offset, res, 0, res.length);
               return res;
          }
          else
               throw new ApduValueNotFoundException( "APDU Lc value not found. (current mode : " + mode + ")");
     }
    
     /**
      * Return the data bytes of the APDU in a String format.
      * @throws ApduValueNotFoundException
      * @return data
     */
     public String getDataString() throws ApduValueNotFoundException
     {
          return getDataString( false);
     }

     /**
      * This method returns in String format the data bytes field of the APDU.
      * @param asciiFormat A boolean type that indicates the type of the returned String.
      * @exception ApduValueNotFoundException (false - Hexadecimal format / true - Text ASCII format).
      * @return The data field matching the boolean input. (false - Hexadecimal format / true - Text ASCII format).
     */
     public String getDataString( boolean asciiFormat) throws ApduValueNotFoundException
     {
          byte[] res = getDataBytes();
          if( asciiFormat)
               return new String( res);
          else
               return HEX.toHex( res, 0, res.length , " ");
     }
	
     /** Returns the current header fields (Cla Ins P1 P2), or the header valid(s) bytes.
      * @return the first four bytes of the apdu
     */
     public byte[] getHeaderBytes()
     {
          // Built from the header fields, so an object with no APDU yet gives four zero bytes.
          byte[] res = new byte[4];
          res[0] = CLA;
          res[1] = INS;
          res[2] = P1;
          res[3] = P2;
          return res;
     }

     /** Returns the current header fields (Cla Ins P1 P2), or the header valid bytes, separated by a space.
      * @return the first four bytes of the current APDU.
     */
     public String getHeaderString()
     {
          return getHeaderString( " ");
     }

     /** Returns the current header fields (Cla Ins P1 P2), or the header valid bytes, separated by the given String.
      * @param sep A separator method matching the envy separator in the hexadecimal String output
      * @return The first four bytes of the current APDU.
     */
     public String getHeaderString( String sep)
     {
          byte[] res = getHeaderBytes();
          return HEX.toHex( res, 0, res.length, sep);
     }

     /** Returns the current INS.
      * @return The INS byte of the current APDU.
     */
     public byte getIns()
     {
          return INS;
     }

     /** Access to the current APDU format caracter, i.e. the APDU structure case.
      * @return The current mode of the APDU
     */
     public int getIsoAPDUMode()
     {
          return mode;
     }

     /** Access to the current Lc value.
      * @return The Lc value
     */
     public byte getLc()  throws ApduValueNotFoundException
     {
          // Mode 0 yields the initial 0; cases 1 and 3 and mode -1 throw.
          if( mode == 2 || mode == 4 || mode == 0)
               return Lc;
          else
               throw new ApduValueNotFoundException( "APDU Lc value not found. (current mode : " + mode + ")");
     }

     /** Access to the current expected length, the ISO LE value.
      * @return The current Le value
     */
     public byte getLe()  throws ApduValueNotFoundException
     {
          // Mode 0 and mode -1 return the stored Le, which is 0 after a failed detection.
          if( mode == 1 || mode == 2)
               throw new ApduValueNotFoundException( "APDU Lc value not found. (current mode : " + mode + ")");
          else
               return Le;
     }

     /** Returns the current third byte (reference) of the APDU.
      * @return The current P1 byte of the APDU
     */
     public byte getP1()
     {
          return P1;
     }

     /** Returns the current fourth byte (end reference) of the APDU.
      * @return The current P2 byte of the APDU
     */
     public byte getP2()
     {
          return P2;
     }

     /** Returns true if a Le value is present in the current Apdu.
      * @return A boolean indicating of the presence or not of the Le value.
     */
     public boolean isLePresent()
     {
          return ( mode == 3 || mode == 4);
     }

     /** Returns a boolean indicating the valid case for the current APDU.
      * @return A boolean estimating the ISO conformity or not of the current APDU
     */
     public boolean isValidApdu()
     {
          return ( mode == 1 || mode == 2 || mode == 3 || mode == 4);
     }

    /** Restores the APDUFormat Object from the stream.
     * @param in - ObjectInputStream
     */
     private void readObject( java.io.ObjectInputStream in)  throws IOException, ClassNotFoundException
     {
          // Must read in the same order writeObject writes: default fields first, then the byte
          // array.
          in.defaultReadObject();
          apdu_bytes = SerializedObject.readBytes( in);
     }

     // ------------------------------------------------------------------------------------------------------------
     // set methods
     // ------------------------------------------------------------------------------------------------------------

     /** Method used for changing the APDU value to the given String param.
      * <p> Checks if the given parameter is a recognised iso APDU then implied the modification
      * of the current object with this given APDU, only if the new APDU is valid.
      * @param apduStr A String value of an APDU
      * @exception ApduNotValidException (if the apdu parameter is empty, has a length equal to zero, ....)
     */
     public void setApdu( String apduStr) throws ApduNotValidException
     {
          // Both flags are set so whichever overload runs first, the other form is regenerated
          // once.
          updateByteArrayAPDU = updateStringAPDU = true;
          UpdateAPDUCenter( apduStr);
     }

     /** Method used for changing the APDU value to the given byte arrays param.
      * <p> Checks if the given parameter is a recognised iso APDU then implied the modification
      * of the current object with this given apdu, only if the new APDU is valid.
      * @param apduByte given byte array.
      * @exception ApduNotValidException (if the apdu parameter is empty, has a length equal to zero, ....)
     */
     public void setApdu( byte[] apduByte) throws ApduNotValidException
     {
          updateByteArrayAPDU = updateStringAPDU = true;
          UpdateAPDUCenter( apduByte);
     }

     /** Method used for setting the current APDU to the given byte arrays param.
      * <p> Check the CLA value format and define the new APDU as its new CLA byte changed.
      * @param cla byte.
      * @exception ApduNotValidException (if the apdu parameter is empty, has a length equal to zero, ....)
     */
     public void setCla( byte cla)  throws ApduNotValidException
     {
          // Works on a copy; a rejected result throws before apdu_bytes is replaced.
          byte[] tmpApdu = apdu_bytes.clone();
          tmpApdu[0] = cla;

          updateByteArrayAPDU = updateStringAPDU = true;
          UpdateAPDUCenter( tmpApdu);
     }

     /** Method used to set an ISO APDU data to the user specified data.
      * @param data A String value of an APDU
      * @exception ApduNotValidException if the resulting APDU is not valid
     */
     public void setData( String data)  throws ApduNotValidException
     {
          setData( HEX.parseByteArray( data, " "));
     }

     /** Method used to set an ISO APDU data to the user specified data.
      * @param apduData byte array holding data bytes of the future APDU
     * @exception ApduNotValidException if the resulting APDU is not valid
     */
     public void setData( byte[] apduData)  throws ApduNotValidException
     {
          // Lc is the low eight bits of the length, so over 127 bytes gives a negative byte that
          // case detection does not accept, and the call throws.
          byte dataLen = (byte)apduData.length;
          int newApduLen = 4 + apduData.length;
          int i=0;
          // Keeps the existing Le: case 3 01 02 03 04 10 with data AA BB becomes 01 02 03 04 02 AA
          // BB 10, length 4 + 2 + 1 + 1 = 8 (case 4).
          if( mode == 3 || mode == 4)                 // case 3 - 4
               newApduLen ++;
          // Empty data drops the Lc byte, turning case 2 into case 1 and case 4 into case 3.
          if( dataLen != 0)
               newApduLen ++;

          byte[] tmpApdu = new byte[newApduLen];
          tmpApdu[i++] = apdu_bytes[0];               // set CLA
          tmpApdu[i++] = apdu_bytes[1];               // set INS
          tmpApdu[i++] = apdu_bytes[2];               // set P1
          tmpApdu[i++] = apdu_bytes[3];               // set P2

          if( dataLen != 0)
          {                                           // set Lc and Data
               tmpApdu[i++] = dataLen;
               for( int j=0; j< apduData.length; j++)
                    tmpApdu[i++] = apduData[j];
          }

          if( mode == 3 || mode == 4)                 // case 3 - 4 : set Le
               tmpApdu[i] = Le;

          updateByteArrayAPDU = updateStringAPDU = true;
          UpdateAPDUCenter( tmpApdu);
     }

     /** Method used for changing the entire APDU header bytes with String separated by standard ones.
      * @param data A String value holding the future APDU header.
      * @exception ApduNotValidException
    */
     public void setHeader( String data)  throws ApduNotValidException
     {
          String realData = StringTool.getHexaString( data);
          byte[] header = HEX.parseByteArray( realData, " ");
          setHeader( header);
     }

     /** Method used for changing the entire APDU header bytes with byte array values.
      * @param apdu A byte array holding the future APDU header.
      * @exception ApduNotValidException (mode is then set to -1)
     */
     public void setHeader( byte[] apdu)  throws ApduNotValidException
     {
          // Each setter revalidates on its own, so bytes set before a failure stay applied; an
          // array shorter than four bytes fails at the first missing index.
          try
          {
               setCla( apdu[0]);
               setIns( apdu[1]);
               setP1( apdu[2]);
               setP2( apdu[3]);
          }
          catch( Exception e)
          {
             // Mode -1 makes isValidApdu false and makes getLc throw.
             mode = -1;
             throw new ApduNotValidException();
          }
     }

     /** Method used to set the APDU Header INS value to the user specified data.
      * <p> Check the INS value format and define the new APDU as its new INS byte changed.
      * @param ins byte.
      * @exception ApduNotValidException (if the apdu parameter is empty, has a length equal to zero, ....)
     */
     public void setIns( byte ins) throws ApduNotValidException
     {
          byte[] tmpApdu = apdu_bytes.clone();
          tmpApdu[1] = ins;
          updateByteArrayAPDU = updateStringAPDU = true;
          UpdateAPDUCenter( tmpApdu);
     }

     /** Sets the Le data of the iso 7816 apdu.
      * <p> If the APDU is case one or case two, then the method creates a new APDU (case 3 or 4).
      * @param le A byte type that contains the Le value for setting
      * @exception ApduNotValidException If the one of the apdu param or string is not valid with the iso 7816 standard, then leave this method call.
     */
     public void setLe( byte le)  throws ApduNotValidException
     {
          // Cases 3 and 4 overwrite the last byte with the new Le; cases 1 and 2, and the four zero
          // header bytes of a new object, append one byte, becoming case 3 or 4.
          int newApduLen = apdu_bytes.length;
          if( mode == 2 || mode == 1 || mode == 0)    // case 1 - 2
               newApduLen ++;

          byte[] tmpApdu = new byte[newApduLen];
          for( int i=0; i< apdu_bytes.length; i++)
               tmpApdu[i] = apdu_bytes[i];
          tmpApdu[newApduLen-1] = le;

          updateByteArrayAPDU = updateStringAPDU = true;
          UpdateAPDUCenter( tmpApdu);
     }

     /**
      * Method used for setting a new P1 value corresponding to the new entered parameter.
      * @param p1 its the byte to be set in the place of the former P1 value.
      * @exception ApduNotValidException if the apdu parameter is empty, has a length equal to zero, ....
     */
     public void setP1( byte p1) throws ApduNotValidException
     {
          byte[] tmpApdu = apdu_bytes.clone();
          tmpApdu[2] = p1;
          updateByteArrayAPDU = updateStringAPDU = true;
          UpdateAPDUCenter( tmpApdu);
     }

    /**
     * Method used for setting a new P2 value corresponding to the new entered parameter .
     * @param p2 byte value corresponding to the P2 field to be set.
     * @exception ApduNotValidException (If the apdu parameter is empty, has a length equal to zero, ....)
    */
     public void setP2( byte p2) throws ApduNotValidException
     {
          byte[] tmpApdu = apdu_bytes.clone();
          tmpApdu[3] = p2;
          updateByteArrayAPDU = updateStringAPDU = true;
          UpdateAPDUCenter( tmpApdu);
     }

    /**
     * This method return the ApduFormat object as a string type
     * @return string
    */
     public String toString()
     {
          // Values whose getter throws for the current case are left out, so only the fields
          // present in the APDU appear.
          String str = "mode = " + mode + "     ";
          str += "CLA = " + HEX.toHex( getCla()) + "     ";
          str += "INS = " + HEX.toHex( getIns()) + "     ";
          str += "P1 = " + HEX.toHex( getP1()) + "     ";
          str += "P2 = " + HEX.toHex( getP2()) + "     ";
		try
		{
          	str += "Lc = " + HEX.toHex( getLc()) + "     ";
		}
		catch( ApduValueNotFoundException e) { }
		try
		{
			str += "data = "+ getDataString() + "     ";
			str += "data (ASCII)= "+ getDataString( true) +"     ";
		}
		catch( ApduValueNotFoundException e) { }
		try { str += "Le = " + HEX.toHex( getLe()) + "     "; }
		catch( ApduValueNotFoundException e) { }
          return str;
     }

     /** This method Save the APDUFormat Object to the stream.
      * @param out - ObjectOutputStream
     */
     private void writeObject( java.io.ObjectOutputStream out) throws IOException
     {
          // Pairs with readObject, which reads back in the same order.
          out.defaultWriteObject();
          SerializedObject.writeBytes( out, apdu_bytes);
     }

}
