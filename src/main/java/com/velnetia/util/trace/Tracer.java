package com.velnetia.util.trace;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Level-based tracer. Levels run from 0 (emergency) to 7 (debug); lower is more severe.
 * <p>
 * Tracer.init reads the following properties :
 * <ul>
 * <li><i>velnetia.Tracer</i> : space-separated <code>package:level</code> pairs. A trace is kept
 * when its level is at most the level of the longest listed package its class belongs to; a class
 * that no pair covers is not traced.</li>
 * <li><i>velnetia.Tracer.isCondensed</i> : "true" for one line a trace, otherwise the full form
 * with date, time and stack trace.</li>
 * <li><i>velnetia.Tracer.LevelForStdout</i> : kept traces whose level is at most this one are also
 * printed on System.out (default : none).</li>
 * </ul>
 * Each kept trace goes as a TracerEvent to every registered TracerListener.
 * </p>
 */
public class Tracer
{
  /**
   * Level of each listed package; empty until init, so nothing is traced before it.
   */
  private static Hashtable packageLevels = new Hashtable();
  private static boolean isCondensed = false;
  private static int levelForStdout = -1;
  private static Vector listeners = new Vector();

  private Class tracedClass;

  /**
   * A tracer for the traces of one class.
   */
  public Tracer( Class c )
  {
    tracedClass = c;
  }

  /**
   * Replaces the settings of any earlier init.
   */
  public static synchronized void init( Properties props )
  {
    packageLevels = new Hashtable();
    StringTokenizer st = new StringTokenizer( props.getProperty( "velnetia.Tracer", "" ), " " );
    while ( st.hasMoreTokens() ) {
      String pair = st.nextToken();
      int colon = pair.lastIndexOf( ':' );
      if ( colon > 0 )
        packageLevels.put( pair.substring( 0, colon ),
                           Integer.valueOf( pair.substring( colon + 1 ) ) );
    }
    isCondensed = "true".equalsIgnoreCase( props.getProperty( "velnetia.Tracer.isCondensed" ) );
    levelForStdout = Integer.parseInt( props.getProperty( "velnetia.Tracer.LevelForStdout", "-1" ) );
  }

  public static synchronized void addTracerListener( TracerListener l )
  {
    if ( !listeners.contains( l ) )
      listeners.addElement( l );
  }

  /**
   * A listener that is not registered is ignored.
   */
  public static synchronized void removeTracerListener( TracerListener l )
  {
    listeners.removeElement( l );
  }

  /**
   * Returns the level of the longest listed package holding className, or -1 if none does.
   */
  private static synchronized int levelOf( String className )
  {
    int level = -1;
    int longest = -1;
    for ( Enumeration e = packageLevels.keys(); e.hasMoreElements(); ) {
      String pck = (String) e.nextElement();
      if ( ( className.equals( pck ) || className.startsWith( pck + "." ) )
           && pck.length() > longest ) {
        longest = pck.length();
        level = ( (Integer) packageLevels.get( pck ) ).intValue();
      }
    }
    return level;
  }

  /**
   * Traces a message for className. The event source is me, or className when me is null.
   */
  public static void trace( Object me, String className, int level, String meth, String message,
                            Throwable frisbee )
  {
    if ( level > levelOf( className ) )
      return;
    TracerEvent evt = new TracerEvent( ( me != null ) ? me : className, level, className, meth,
                                       message, frisbee, isCondensed );
    if ( level <= levelForStdout )
      System.out.println( evt );
    Vector v;
    // A listener may remove itself while the event is delivered (FileTracer closing past its size),
    // so the delivery runs on a copy.
    synchronized ( Tracer.class ) {
      v = (Vector) listeners.clone();
    }
    for ( int i = 0; i < v.size(); i++ )
      ( (TracerListener) v.elementAt( i ) ).traceEvent( evt );
  }

  public void trace( int level, String meth, String message )
  {
    trace( tracedClass, tracedClass.getName(), level, meth, message, null );
  }

  public void emergency( String meth, String msg )
  {
    trace( 0, meth, msg );
  }

  public void alert( String meth, String msg )
  {
    trace( 1, meth, msg );
  }

  public void critical( String meth, String msg )
  {
    trace( 2, meth, msg );
  }

  public void error( String meth, String msg )
  {
    trace( 3, meth, msg );
  }

  public void warning( String meth, String msg )
  {
    trace( 4, meth, msg );
  }

  /**
   * Traces a caught Throwable at warning level; the full form adds its stack trace.
   */
  public void warning( String meth, Throwable t )
  {
    trace( tracedClass, tracedClass.getName(), 4, meth, String.valueOf( t ), t );
  }

  public void notice( String meth, String msg )
  {
    trace( 5, meth, msg );
  }

  public void info( String meth, String msg )
  {
    trace( 6, meth, msg );
  }

  public void debug( String meth, String msg )
  {
    trace( 7, meth, msg );
  }
}
