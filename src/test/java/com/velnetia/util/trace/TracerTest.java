/*
 * Tests the trace package by configuring the static Tracer from Properties, then checking what
 * reaches a listener, standard output and trace files. Tracer's level settings and listener list
 * are static and shared by every test, so each test calls init before tracing, and the collector
 * listener is removed after each test. Delivered events pile up in a shared Vector in trace order,
 * and the assertions index into it by position. Standard output is captured by swapping System.out
 * around a Runnable.
 */
package com.velnetia.util.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TracerTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Filled only by the collector, one element per delivered event, in the order traces were made.
   */
  private final Vector events = new Vector();

  private final TracerListener collector = new TracerListener()
  {
    public void traceEvent( TracerEvent e )
    {
      events.addElement( e );
    }
  };

  @After
  public void removeCollector()
  {
    // Without this, a later test would still register this collector and count events it never
    // made.
    Tracer.removeTracerListener( collector );
  }

  /**
   * The levels value is a space-separated list of name:level pairs, such as "com.velnetia:4
   * com.velnetia.util.trace:7". A null stdout leaves the stdout key unset.
   */
  private static Properties props( String levels, String condensed, String stdout )
  {
    Properties p = new Properties();
    p.setProperty( "velnetia.Tracer", levels );
    p.setProperty( "velnetia.Tracer.isCondensed", condensed );
    if ( stdout != null )
      p.setProperty( "velnetia.Tracer.LevelForStdout", stdout );
    return p;
  }

  private static String captureStdout( Runnable r )
  {
    PrintStream old = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    // Autoflush makes each println reach the buffer before it is read.
    System.setOut( new PrintStream( buf, true ) );
    try {
      r.run();
    }
    finally {
      // Restored in finally so a throwing Runnable cannot leave System.out redirected for later
      // tests.
      System.setOut( old );
    }
    return buf.toString();
  }

  @Test
  public void tracerSamplePrintsSevereTracesAndWritesAllToItsFile() throws Exception
  {
    String dir = System.getProperty( "user.dir" );
    // Points user.dir at the temporary folder so the sample's file is looked for there, then
    // restores it.
    System.setProperty( "user.dir", tmp.getRoot().getPath() );
    String out;
    try {
      out = captureStdout( new Runnable()
      {
        public void run()
        {
          TracerSample.main( new String[0] );
        }
      } );
    }
    finally {
      System.setProperty( "user.dir", dir );
    }
    assertTrue( out, out.contains( "velnetia.Tracer=com.velnetia.util.trace:8 com.velnetia:4" ) );
    assertTrue( out, out.contains( "ERROR com.velnetia.util.trace.TracerSample.showTraceUse: error(String meth" ) );
    assertTrue( out, out.contains( "EMERGENCY com.velnetia.util.trace.TracerSample.showTraceUse" ) );
    // Warnings stay off stdout yet still reach the sample's file, as the last line checked below
    // shows.
    assertFalse( out, out.contains( "WARNING" ) );

    List lines = Files.readAllLines( new File( tmp.getRoot(), "c:\\tmp\\TracerSample.htm" ).toPath() );
    assertEquals( 13, lines.size() );
    String last = (String) lines.get( 12 );
    assertTrue( last, last.startsWith( "<p>" ) && last.contains( "<b>WARNING</b>" )
                      && last.contains( "java.lang.NullPointerException" ) );
  }

  @Test
  public void keepsTracesByTheLongestMatchingPackage()
  {
    // Each trace is kept only if its level is at most that of the longest listed name it falls
    // under. For com.velnetia.util.trace.A, level 7 passes the trace entry, although com.velnetia
    // alone allows only 4. B's 5 fails com.velnetia:4 while its 4 passes. com.velnetiax is not
    // under com.velnetia, org.x.Z matches nothing, and org.x.Y matches as a whole class name. That
    // leaves four events.
    Tracer.init( props( "com.velnetia:4 com.velnetia.util.trace:7 org.x.Y:0", "true", null ) );
    Tracer.addTracerListener( collector );
    Tracer.trace( null, "com.velnetia.util.trace.A", 7, "m", "kept", null );
    Tracer.trace( null, "com.velnetia.util.help.B", 5, "m", "dropped", null );
    Tracer.trace( null, "com.velnetia.util.help.B", 4, "m", "kept too", null );
    Tracer.trace( null, "com.velnetiax.C", 0, "m", "other package", null );
    Tracer.trace( null, "org.x.Y", 0, "m", "named class", null );
    Tracer.trace( null, "org.x.Z", 0, "m", "not listed", null );
    new Tracer( TracerTest.class ).debug( "m", "a class of the trace package" );

    assertEquals( 4, events.size() );
    assertEquals( "DEBUG com.velnetia.util.trace.A.m: kept", events.elementAt( 0 ).toString() );
    assertEquals( "WARNING com.velnetia.util.help.B.m: kept too", events.elementAt( 1 ).toString() );
    // A trace given a class name keeps that string as its source, while a Tracer built from a
    // Class keeps the Class object.
    assertEquals( "org.x.Y", ( (TracerEvent) events.elementAt( 2 ) ).getSource() );
    assertEquals( TracerTest.class, ( (TracerEvent) events.elementAt( 3 ) ).getSource() );

    // A later init replaces the earlier levels.
    Tracer.init( props( "org.x:7", "true", null ) );
    // After the later init, com.velnetia is no longer listed, so this level-0 trace is dropped.
    Tracer.trace( null, "com.velnetia.util.trace.A", 0, "m", "no longer listed", null );
    assertEquals( 4, events.size() );
  }

  @Test
  public void listenersMayLeaveDuringDeliveryAndStdoutGetsSevereTraces()
  {
    // With a stdout level of 2, the critical trace is printed but the error trace is not.
    Tracer.init( props( "com.velnetia:7", "true", "2" ) );
    final Vector seen = new Vector();
    TracerListener once = new TracerListener()
    {
      public void traceEvent( TracerEvent e )
      {
        seen.addElement( e );
        // Removing itself during delivery must not keep the same event from reaching the
        // collector, so seen gets one event and events gets two.
        Tracer.removeTracerListener( this );
      }
    };
    Tracer.addTracerListener( once );
    Tracer.addTracerListener( collector );
    // Removing a FileTracer that was never added must leave both registered listeners in place.
    Tracer.removeTracerListener( new FileTracer() );
    final Tracer tracer = new Tracer( TracerTest.class );
    String out = captureStdout( new Runnable()
    {
      public void run()
      {
        tracer.critical( "m", "first" );
        tracer.error( "m", "second" );
      }
    } );
    assertEquals( 1, seen.size() );
    assertEquals( 2, events.size() );
    assertEquals( "CRITICAL com.velnetia.util.trace.TracerTest.m: first" + System.lineSeparator(), out );
  }

  @Test
  public void fullTextAddsTimeAndStackTraceAndHtmlIsEscaped()
  {
    // With isCondensed false, each event text starts with a timestamp, and a traced exception is
    // followed by its stack trace.
    Tracer.init( props( "com.velnetia:7", "false", null ) );
    Tracer.addTracerListener( collector );
    Tracer tracer = new Tracer( TracerTest.class );
    tracer.warning( "m", new IllegalStateException( "broken" ) );
    tracer.info( "m", "<a> & b" );

    String full = events.elementAt( 0 ).toString();
    assertTrue( full, full.matches( "(?s)\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3} WARNING "
                                    + "com\\.velnetia\\.util\\.trace\\.TracerTest\\.m: "
                                    + "java\\.lang\\.IllegalStateException: broken\\R"
                                    + "java\\.lang\\.IllegalStateException: broken\\R\\s+at .*" ) );
    String html = ( (TracerEvent) events.elementAt( 1 ) ).toHtmlString();
    // The HTML form escapes <, > and & in the message.
    assertTrue( html, html.endsWith( "<b>INFO</b> com.velnetia.util.trace.TracerTest.m: &lt;a&gt; &amp; b</p>" ) );
  }

  @Test
  public void fileTracerStopsWritingPastItsMaxSize() throws Exception
  {
    File file = tmp.newFile( "trace.log" );
    Properties p = props( "com.velnetia:7", "true", null );
    p.setProperty( "velnetia.FileTracer.file.name", file.getPath() );
    p.setProperty( "velnetia.FileTracer.file.maxsize", "100" );
    FileTracer fileTracer = new FileTracer();
    // The test relies on init hooking the file tracer up to traces made through Tracer.
    fileTracer.init( p );
    Tracer tracer = new Tracer( TracerTest.class );
    for ( int i = 0; i < 10; i++ )
      tracer.info( "m", "line " + i );
    fileTracer.close();

    List lines = Files.readAllLines( file.toPath() );
    // Each line is about 50 bytes. Size is checked before writing, so the line that crosses 100
    // bytes is still written: three lines, and more than 100 bytes in the file.
    assertEquals( 3, lines.size() );
    assertEquals( "INFO com.velnetia.util.trace.TracerTest.m: line 0", lines.get( 0 ) );
    assertTrue( file.length() > 100 );
  }
}
