package com.velnetia.util;

import java.util.StringTokenizer;

/**
 * This class deals with int, short and byte hexadecimal values manipulations. All the methods are static
 * 
 */
public final class HEX {

	/* Mapping table */
    private static char hexDigit[] = 
        {'0', '1', '2', '3', '4', '5', '6', '7', 
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    
	// ---------------------------------------------------------------------

    private HEX(){
    }
    
    /**
     * Convert the lower four bits of b into an hexadecimal digit.
     */
    public static char nibble2hex(int b){
        // The mask maps any int, negative ones included, to 0..15 inside the table.
        return hexDigit[b & 0x0f];
        
    }
    
	// ---------------------------------------------------------------------

    /**
     * Convert the given nibble of b into an hexadecimal character.
     */
    public static char nibble2hex(int b, int nibble)
    {
        // Nibble 0 is the lowest. For b=0x1234 and nibble 2 the result is '2'. Sign bits shifted
        // in are removed by the mask.
        return nibble2hex(b >> (nibble * 4));
    }
    
    /**
     * Convert the value b to an hexadecimal string.
     * @param b Value to convert to hexadecimal string.
     * @param offset Index of the lowest nibble to convert.
     * @param length Number of nibbles to convert.
     * @return 1-line hex string without any space.
     */
    public static String nibble2hex(int b,int offset,int length)
    {
        String s="";
        
        // Output runs from the highest nibble down, so the most significant digit comes first.
        // nibble2hex(0xABCD,0,4) is "ABCD" and nibble2hex(0xABCD,1,2) is "BC".
        for (int i=offset+length-1;i>=offset;i--)
        { 
        	s += nibble2hex(b,i);
        }
        return s;
    }

	// ---------------------------------------------------------------------
	// Hex String <-> Bytes/Short/Int
	// ---------------------------------------------------------------------

	/**
	 *
	 * @param s
	 * @return the byte built from the string
	 * @throws number format exception
	 */
	public static byte parseByte(String s) throws NumberFormatException {
	    int result=0;
	    int digit;
	    int power=0;
	    byte realresult=0;
	    String hexstring ;

	    // Only one or two hex digits are accepted, with no "0x" prefix.
	    if (s == null || s.length() == 0 || s.length() > 2)
	        throw new NumberFormatException("Invalid byte hexadecimal string") ;

		// A single digit is zero-padded, so "F" means 0x0F = 15 and not a negative value.
		if(s.length() == 1) hexstring = "0"+s ;
		else hexstring = s ;

		// The loop stops before index 0 because the leading digit carries the sign and is handled
		// below.
		for (int i=hexstring.length()-1;i>0;i--) {
		    if ((digit=Character.digit(hexstring.charAt(i),16)) == -1)
			throw new NumberFormatException("Invalid byte hexadecimal string");
		    result += digit * (int) Math.pow(16, power);
		    power++ ;
		}
		if ((digit=Character.digit(hexstring.charAt(0),16)) == -1) 
			throw new NumberFormatException("Invalid byte hexadecimal string") ;

		// A leading digit of 8..F is taken as two's complement. "FF" gives 15 + (15-16)*16 = -1
		// and "80" gives -128.
		if(digit <= 7) realresult = (byte)(result + (digit * (int) Math.pow(16., power))) ;
		else  realresult = (byte)(result + ((digit - 16)* (int) Math.pow(16., power))) ;
	    
	    return realresult ;
	}

	// ---------------------------------------------------------------------

	/**
	 *
	 * @param s
	 * @return the byte[] built from the string
	 * @throws number format exception
	 */
	public static byte[] parseByteArray(String s) throws NumberFormatException {

		// An odd length gets a leading zero: "ABC" becomes "0ABC", giving {0x0A, 0xBC}. An empty
		// string gives an empty array.
		int slength = s.length();
		int modulus = slength % 2;
		int nbytes = slength / 2;

		if(modulus == 1) {
			nbytes++;
			s = "0" + s;
		}

		byte array[] = new byte[nbytes];

		for (int i = 0; i < nbytes; i++)
			array[i] = parseByte(s.substring(i * 2, (i + 1) * 2));

		return array;

	}
	
	/**
	 *
	 * @param s
	 * @param delimiters
	 * @return the byte[] built from the string
	 * @throws number format exception
	 */
	public static byte[] parseByteArray(String s,String delimiters) throws NumberFormatException {

		// Each token must be one or two hex digits. A prefixed token like "0x1F" is too long and
		// throws.
		StringTokenizer st = new StringTokenizer(s,delimiters) ;
		byte array[] = new byte[st.countTokens()] ;
		int i=0 ;

		while(st.hasMoreTokens()) {
			array[i++] = HEX.parseByte(st.nextToken()) ;
		}
	
		return array ;
	}

	// ---------------------------------------------------------------------

	/**
	 *
	 * @param s
	 * @return the int built from the string
	 * @throws number format exception
	 */
	public static int parseInt(String s)  throws NumberFormatException {
	    int result=0;
	    int i;
	    int digit;
	    int power=0;
	    int realresult=0;
	    String hexstring ;

	    if (s == null || s.length() == 0 || s.length() > 8)
	        throw new NumberFormatException("Invalid int hexadecimal string") ;

		// Input is zero-padded to 8 digits, so "1F" becomes "0000001F".
		if( s.length()<8) {
			hexstring = "" ;
			for(i=0 ; i<(8-s.length()) ; i++) hexstring = hexstring + "0" ;
			hexstring = hexstring + s ;
		}
		else hexstring = s ;

		for (i=hexstring.length()-1;i>0;i--) {
		    if ((digit=Character.digit(hexstring.charAt(i),16)) == -1)
				throw new NumberFormatException("Invalid int hexadecimal string");
		    result += digit * (int) Math.pow(16, power);
		    power++ ;
		}
		if ((digit=Character.digit(hexstring.charAt(0),16)) == -1) 
			throw new NumberFormatException("Invalid int hexadecimal string") ;

		// "FFFFFFFF" gives -1 and "80000000" gives Integer.MIN_VALUE. -8 * 16^7 still fits in an
		// int.
		if(digit <= 7) realresult = result + (digit * (int) Math.pow(16., power)) ;
		else  realresult = result + ((digit - 16)* (int) Math.pow(16., power)) ;
	    
	    return realresult ;
	}
	
	// ---------------------------------------------------------------------
	
	/**
	 *
	 * @param s
	 * @param delimters
	 * @return the int[] built from the string
	 * @throws number format exception
	 */
	public static int[] parseIntArray(String s,String delimters) throws NumberFormatException {
		
		StringTokenizer st = new StringTokenizer(s,delimters) ;
		int iarray[] = new int[st.countTokens()] ;
		int i=0 ;
		
		while(st.hasMoreTokens()) {
			iarray[i++] = HEX.parseInt(st.nextToken()) ;
		}
		return iarray ;
	}

	// ---------------------------------------------------------------------

	/**
	 *
	 * @param input
	 * @param offset offset in bytes
	 * @param size length in bytes
	 * @return the built int[] from the binary input
	 * @throws number format exception
	 */
	public static int[] parseIntArray(byte[] input, int offset, int size) throws NumberFormatException
	{
		int nints=0;
		int index=0;
		int value;

		// A size that is not a multiple of 4, or a range past the array end, gives an empty array
		// instead of an exception.
		if(((size%4) != 0) || (input.length < (offset + size))){
			return new int[0];
		}

        nints=size/4;
        int[] result=new int[nints];
		for (int i=0;i<size;i+=4)
		{
			
			// Bytes are read big-endian. The masks strip the sign extension from byte promotion,
			// so {0x12,0x34,0x56,0x78} gives 0x12345678.
			value= (input[offset+i] << 24) & 0xFF000000;
			value|=(input[offset+i+1] << 16) & 0x00FF0000;
			value|=(input[offset+i+2] << 8) & 0x0000FF00;
			value|=(input[offset+i+3]) & 0x000000FF;			
			result[index++]=value;
		}
		
		return result;
    }

	// ---------------------------------------------------------------------

	/**
	 *
	 * @param s
	 * @return the short built from the string
	 * @throws number format exception
	 */
	public static short parseShort(String s)  throws NumberFormatException {
	    int result=0;
	    int i;
	    int digit;
	    int power=0;
	    short realresult=0;
	    String hexstring ;

	    if (s == null || s.length() == 0 || s.length() > 4)
	        throw new NumberFormatException("Invalid short hexadecimal string") ;

		// Input is zero-padded to 4 digits before the same sign handling as parseInt.
		if(s.length()<4) {
			hexstring = "" ;
			for(i=0 ; i<(4-s.length()) ; i++) hexstring = hexstring + "0" ;
			hexstring = hexstring + s ;
		}
		else hexstring = s ;

		for (i=hexstring.length()-1;i>0;i--) {
		    if ((digit=Character.digit(hexstring.charAt(i),16)) == -1)
				throw new NumberFormatException("Invalid short hexadecimal string");
		    result += digit * (int) Math.pow(16, power);
		    power++ ;
		}
		if ((digit=Character.digit(hexstring.charAt(0),16)) == -1) 
			throw new NumberFormatException("Invalid short hexadecimal string") ;

		// "FFFF" gives -1 and "8000" gives -32768.
		if(digit <= 7) realresult = (short)(result + (digit * (int) Math.pow(16., power))) ;
		else  realresult = (short)(result + ((digit - 16)* (int) Math.pow(16., power))) ;
	    
	    return realresult ;
	}
	
	// ---------------------------------------------------------------------
	
	/**
	 *
	 * @param s
	 * @param delimiters
	 * @return the short[] built from the string
	 * @throws number format exception
	 */
	public static short[] parseShortArray(String s,String delimiters) throws NumberFormatException {

		StringTokenizer st = new StringTokenizer(s,delimiters) ;
		short sarray[] = new short[st.countTokens()] ;
		int i=0 ;

		while(st.hasMoreTokens()) {
			sarray[i++] = HEX.parseShort(st.nextToken()) ;
		}
		return sarray ;
	}
	
	// ---------------------------------------------------------------------

	/**
	 * 
	 * @param input
	 * @param offset offset in bytes
	 * @param size length in bytes
	 * @return the built short[] from the binary input
	 */
	public static short[] parseShortArray(byte[] input, int offset, int size)
	{
		int index=0;
		int value=0;
		
		// An odd size, or a range past the array end, gives an empty array.
		if(((size%2) != 0 ) || (input.length < (offset + size))){
			return new short[0];
		}

        short[] result=new short[size/2];
		for (int i=0;i<size;i+=2)
		{
		    // Bytes are read big-endian: {0xFF,0x01} gives 0xFF01, which the short cast makes
		    // -257.
		    value= (input[offset+i] << 8) & 0xFF00;
		    value |= input[offset+i+1] & 0x00FF; 
		    
		    result[index++]=(short)value;
		}
		
		return result;
	}

	// ---------------------------------------------------------------------
	// Methods for converting binary value into string
	// ---------------------------------------------------------------------

	/**
	 * Convert a byte into an hexadecimal ASCII string
	 * @param value the byte to be converted into hex string
	 * @return <code>String</code> HEX representation of the given byte
	 */
	 public static String toHex(byte value){
		// Only the low two nibbles are emitted, so a negative byte shows no sign extension:
		// (byte)-1 gives "FF".
		return nibble2hex(value,0,2);
	}

	// ---------------------------------------------------------------------

	/**
	 * Convert an int into an hexadecimal ASCII string
	 * @param value the int to be converted into hex string
	 * @return <code>String</code> HEX representation of the given int
	 */
	 public static String toHex(int value){
		return nibble2hex(value,0,8);
	}
    
	// ---------------------------------------------------------------------
	
	/**
	 * Convert a short into an hexadecimal ASCII string
	 * @param value the short to be converted into hex string
	 * @return <code>String</code> HEX representation of the given short
	 */	
	 public static String toHex(short value){
		return nibble2hex(value,0,4);
	}

	// ---------------------------------------------------------------------

	/**
	 * Convert an array of bytes into an hexadecimal ASCII string
	 * 
	 * @param data data where to get the bytes.
	 * @param offset starting index in byte array @param length length (in bytes) of the data to convert
	 * @param separator The character used to separate two bytes.
	 * @return <code>String</code> HEX representation of the byte array
	 */
	public static String toHex(byte[] data,int offset,int length,String separator)
	{
		String s="";
	
		// Empty data, a zero length or a range past the end gives "". The separator goes only
		// between elements: {0x01,0xAB} with ":" gives "01:AB".
		if((length==0) || (data.length==0) || (data.length < (length+offset))){
			return "";
		}

	 	int i=0;

        for (i=0;i< (length-1);i++)
        {
        	s+= toHex(data[offset+i])+separator;
        }
    
    	s+= toHex(data[offset+i]);
    	
        return s;
	}
	
	// ---------------------------------------------------------------------

	/**
	 * Convert an array of int into an hexadecimal ASCII string
	 * 
	 * @param data data where to get the integers.
	 * @param offset starting index in int array @param length length (in integer) of the data to convert
	 * @param separator The character used to separate two integers.
	 * @return <code>String</code> HEX representation of the int array
	 */
	public static String toHex(int[] data,int offset,int length,String separator)
	{
		String s="";
	
		// Each int is rendered as 8 digits, with the same range and separator rules as the byte
		// version.
		if((length==0) || (data.length==0) || (data.length < (length+offset))){
			return "";
		}

	 	int i=0;

        for (i=0;i< (length-1);i++)
        {
        	s+= toHex(data[offset+i])+separator;
        }
    
    	s+= toHex(data[offset+i]);

        return s;
	}

	// ---------------------------------------------------------------------

	/**
	 * Convert an array of shorts into an hexadecimal ASCII string
	 * 
	 * @param data data where to get the shorts.
	 * @param offset starting index in short array @param length length (in short) of the data to convert
	 * @param separator The character used to separate two shorts.
	 * @return <code>String</code> HEX representation of the short array
	 */
	public static String toHex(short[] data,int offset,int length,String separator)
	{
		String s="";
	
		// Each short is rendered as 4 digits, with the same range and separator rules as the byte
		// version.
		if((length==0) || (data.length==0) || (data.length < (length+offset))){
			return "";
		}

	 	int i=0;

        for (i=0;i< (length-1);i++)
        {
        	s+= toHex(data[offset+i])+separator;
        }
    
    	s+= toHex(data[offset+i]);
    	
        return s;
	}

}
