package com.velnetia.util.apdu;

/** This class extends the class java Exception.
  * It is thrown when needed data to extract APDU field cannot be found. Thi exception reports
  * the current context estimation.
*/
public class ApduValueNotFoundException extends Exception
{
	protected String error;
     public ApduValueNotFoundException()
     {
          super("This Apdu value isn't already defined.");
     }
	
     public ApduValueNotFoundException( String someError)
     {
          super("This Apdu value isn't already defined : " + someError);
          error = someError;
     }

     /**
      * Returns only the detail text, or null after the no-argument constructor; getMessage holds
      * the full message.
      */
     public String toString( )
     {
          return error;
     }
}
