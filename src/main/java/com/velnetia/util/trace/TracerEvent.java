package com.velnetia.util.trace;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EventObject;

/**
 * One trace, as sent by Tracer to its TracerListeners.
 */
public class TracerEvent extends EventObject
{
  private static final String[] LEVEL_NAMES = { "EMERGENCY", "ALERT", "CRITICAL", "ERROR",
                                                "WARNING", "NOTICE", "INFO", "DEBUG" };

  private int level;
  private String className;
  private String meth;
  private String message;
  private Throwable frisbee;
  private long time = System.currentTimeMillis();
  private boolean isCondensed;

  public TracerEvent( Object source, int level, String className, String meth, String message,
                      Throwable frisbee, boolean isCondensed )
  {
    super( source );
    this.level = level;
    this.className = className;
    this.meth = meth;
    this.message = message;
    this.frisbee = frisbee;
    this.isCondensed = isCondensed;
  }

  private String getLevelName()
  {
    return ( level >= 0 && level < LEVEL_NAMES.length ) ? LEVEL_NAMES[level] : "LEVEL" + level;
  }

  private String getTime()
  {
    return new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss.SSS" ).format( new Date( time ) );
  }

  /**
   * Condensed : one line with the level, class, method and message. Full : the date and time
   * first, and the stack trace of the Throwable, if any, on the following lines.
   */
  public String toString()
  {
    String line = getLevelName() + " " + className + "." + meth + ": " + message;
    if ( isCondensed )
      return line;
    line = getTime() + " " + line;
    if ( frisbee != null ) {
      StringWriter sw = new StringWriter();
      frisbee.printStackTrace( new PrintWriter( sw, true ) );
      line += System.getProperty( "line.separator" ) + sw.toString().trim();
    }
    return line;
  }

  /**
   * One HTML line with the time, level, class, method and message, each escaped.
   */
  public String toHtmlString()
  {
    return "<p><i>" + getTime() + "</i> <b>" + getLevelName() + "</b> " + escape( className )
           + "." + escape( meth ) + ": " + escape( message ) + "</p>";
  }

  private static String escape( String s )
  {
    StringBuffer sb = new StringBuffer();
    String str = String.valueOf( s );
    for ( int i = 0; i < str.length(); i++ ) {
      char c = str.charAt( i );
      if ( c == '<' )
        sb.append( "&lt;" );
      else if ( c == '>' )
        sb.append( "&gt;" );
      else if ( c == '&' )
        sb.append( "&amp;" );
      else
        sb.append( c );
    }
    return sb.toString();
  }
}
