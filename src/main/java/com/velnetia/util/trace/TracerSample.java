/*
 * Builds a set of tracing properties, prints them, initialises a FileTracer from them and then
 * calls each Tracer entry point once, including one that reports a caught exception. In main, init
 * must succeed before showTraceUse runs, and close comes only after every trace has been issued;
 * if init throws, main prints the error and returns.
 */
package com.velnetia.util.trace;

import java.util.Properties;

/**
 * Simple example showing velnetia trace utils use.
 */
public class TracerSample
{
  /**
   * Created once for the class and shared by all instances; showTraceUse sends all but its first
   * trace through it.
   */
  private static Tracer ctracer = new Tracer( TracerSample.class );

  /**
   * Filled in the constructor and returned by getProperties as the same object, so changes made
   * through that reference show up here.
   */
  private Properties prop = new Properties();

  public TracerSample()
  {
    // Space-separated package:level pairs; the trace package gets level 8, the rest of com.velnetia
    // gets 4.
    prop.setProperty( "velnetia.Tracer", "com.velnetia.util.trace:8 com.velnetia:4" );

    // generate condensed trace
    prop.setProperty( "velnetia.Tracer.isCondensed", "true" );

    prop.setProperty( "velnetia.Tracer.LevelForStdout", "3" );

    // output in file
    prop.setProperty( "velnetia.FileTracer.file.name", "c:\\tmp\\TracerSample.htm" );
    prop.setProperty( "velnetia.FileTracer.file.maxsize", "8000" );
    prop.setProperty( "velnetia.FileTracer.file.isHtmlFormat", "true" );
  }

  public Properties getProperties()
  {
    return prop;
  }

  public static void main( String[] a )
  {
    TracerSample ts = new TracerSample();

    System.out.println( "Properties used to init Tracer and FileTracer:" );
    ts.getProperties().list( System.out );

    System.out.println( "Create FileTracer:" );
    FileTracer fileTracer = new FileTracer();
    try {
      System.out.println( "Init FileTracer:" );
      // Any exception here ends main early, so neither showTraceUse nor close is reached.
      fileTracer.init( ts.getProperties() );
    }
    catch ( Exception e ) {
      System.err.println( "Error on FileTracer.init()" );
      System.err.println( e );
      e.printStackTrace( System.err );
      return;
    }

    System.out.println( "Show various kind of traces:" );
    ts.showTraceUse();

    System.out.println( "Close File Trace:" );
    fileTracer.close();
  }

  public void showTraceUse()
  {
    // Unlike ctracer, the static form takes the calling object and class name on each call; the
    // final argument is the throwable, null here.
    Tracer.trace( this, TracerSample.class.getName(),
                  7, "showTraceUse", "static trace(Object me, String className, int level, String meth,"
                                     + "String message, Throwable frisbee) is used", null );

    ctracer.trace( 7, "showTraceUse", "trace (int level, String meth, String message) is used" );

    // One call per named severity, from debug up to emergency.
    ctracer.debug( "showTraceUse", "debug(String meth, String msg)" );
    ctracer.info( "showTraceUse", "info(String meth, String msg)" );
    ctracer.notice( "showTraceUse", "notice(String meth, String msg)" );
    ctracer.warning( "showTraceUse", "warning(String meth, String msg)" );
    ctracer.error( "showTraceUse", "error(String meth, String msg)" );
    ctracer.critical( "showTraceUse", "critical(String meth, String msg)" );
    ctracer.alert( "showTraceUse", "alert(String meth, String msg)" );
    ctracer.emergency( "showTraceUse", "emergency(String meth, String msg)" );

    ctracer.info( "showTraceUse", "an exception will be caugth..." );

    try {
      // deliberately raise a NullPointerException
      String str = null;
      // Dereferencing the null reference throws a NullPointerException, which the catch below
      // passes to the Throwable form of warning.
      str.length();
    }
    catch ( Exception ex ) {
      ctracer.info( "showTraceUse", "exception caugth." );
      ctracer.warning( "showTraceUse", ex );
    }
  }

}
