package com.velnetia.util.apdu;

/** This exception is thrown when an invalid Apdu is calculated or entered.
  * <p>
  * <br>A Apdu is not recognize as valid if it does not match the iso APdu structure
  *
*/
public class ApduNotValidException extends Exception
{
	protected String error;
	 
     public ApduNotValidException()
     {
          super("The APDU is not valid.");
     }
	
     public ApduNotValidException( String someError)
     {
          super("The APDU is not valid : " + someError);
          error = someError;
     }

     /**
      * Returns only the detail text, or null after the no-argument constructor; getMessage keeps
      * the full message.
      */
     public String toString( )
     {
          return error;
     }
}
