package com.velnetia.util;

import java.awt.TextArea;
import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;

/** Tool to print or display app traces.
 *  <p>This class allows to trace messages on diffrents supports.
 *  The used support can be a stream, the standard output or error, or a TextArea
 *  such as the one of the specific TraceWindow.
 *  In order to reduce the performance effect on an execution,
 *  the inside printing uses an intermediary buffer.
 *  <hr>
 *  You may also define the traceWriter personal prefix.
 *  <pre>
 *      trw.setPrefix("APDU:");
 *      trw.println("APDU=[9000]");
 *  </pre>
 *  This will print on trace (or stream) the followwing line:
 *  <pre>
 *      APDU:APDU=[9000]
 *  </pre>
 *
 *  <hr> The traces (printed message) may be numbered. The numeration effect is set with "number" method, like this:
 *  <pre>
 *     ...
 *     trw.number( true, true);
 *     ...
 *     trw.println( "train message 1");
 *     ...
 *     trw.println( "train message 2");
 *  </pre>
 *  The result will be, with the global number first and the trace number second:
 *  <pre>
 *  [1/1]train message 1
 *  [2/2]train message 2
 *  </pre>
 *  <hr>
 */

public class TraceWriter extends PrintWriter
{
     /**
      * The constructor range check relies on the order STREAM < SYSOUT < SYSERR < TEXTAREA, so
      * TEXTAREA is only set by the TextArea constructor.
      */
     protected final static int STREAM   = 1;
     protected final static int SYSOUT   = 2;
     protected final static int SYSERR   = 3;
     private final static int TEXTAREA = 4;

     private ByteArrayOutputStream buf = null;
     private TextArea       area   = null;
     private boolean        isActive = true;          // trace enabled
     private String         prefix = "";              // trace prefix (line start)
     private int            destination = SYSERR;     // trace output support (where)

     /**
      * Static, so one counter is shared by every TraceWriter and global numbers interleave across
      * writers.
      */
     private static int    globalNumber = 0;   // global line counter (common to all registered trace)
     private int    traceNumber = 0;    // registered trace line counter
     private boolean         globalNumbering = false;  // global line numbering option
     private boolean         traceNumbering = false;    // registered trace line numbering option

     // constructors

     /** Constructs a new trace writer destinated a stream, the standard output or the standard error.
      * @param buf a ByteArrayOutputStream to initialize the trace writer.
      * @param dest the destination (STREAM, SYSOUT or SYSERR); other values keep SYSERR.
      *  <p> Use it as follow:
      *  <pre>
      *     ByteArrayOutputStream buf = new ByteArrayOutputStream(2000);
      *     TraceWriter tw = new TraceWriter( buf, TraceWriter.SYSERR);
      *  </pre>
      */

     protected TraceWriter( ByteArrayOutputStream buf, int dest)
     {
          // The PrintWriter writes into buf; output reaches the destination only through
          // print(String).
          super( buf, true);   // flush at line end

          this.buf = buf;

          if( dest>=STREAM && dest<TEXTAREA)
               destination = dest;
     }

     /** Constructs a new trace writer destinated a TextArea.
      * @param buf a ByteArrayOutputStream to initialize the trace writer.
      * @param area the TextArea receiving the traces.
      *  <p> This constructor allows to print traces on TextArea and is generally typically
      *  used with the specific traceWindow (TraceWindow.java).
      *  <pre>
      *     TraceWindow tr = new TraceWindow("trace app example");
      *     ...
      *     ByteArrayOutputStream buf  = new ByteArrayOutputStream(1000);
      *     TraceWriter trw = new TraceWriter( buf, tr.getArea());
      *     ...
      *     trw.println( "my trace");
      *     ...
      *  </pre>
      */
     protected TraceWriter( ByteArrayOutputStream buf, TextArea area)
     {
          super( buf, true);   // flush at line end

          this.buf = buf;
          this.area = area;
          destination = TEXTAREA;
     }

     /** Defines the permission of effective trace printing.
      * @param active trace on (if <code>true</code>) or off (if <code>false</code>)
      */
     public void activate( boolean active)
     {
          isActive = active;
     }

     /** Gives the trace writer inside buffer.
      * @return the buffer used by the trace writer.
      */
     public ByteArrayOutputStream getContent()
     {
          return buf;
     }


     /** Reads the current activation state of the trace.
      *  @return <code>true</code> if the trace is active.
      */
     public boolean isActivated()
     {
          return isActive;
     }

     /** Sets the global numbering and the trace local numbering options.
      * Default is false and false.
      * @param global global number (increment auto) for all registered trace line printed.
      * @param trace number registed for each trace printed line.
      */
     public void number( boolean global, boolean trace)
     {
          globalNumbering = global;
          traceNumbering  = trace;
     }

     /** Prints the integer value.
      * @param i integer value printed.
      */
     public void print( int i)
     {
          // Goes through print(String) so numbering and prefix also apply to integers.
          print( Integer.toString( i));
     }     

     /**
      * Prints a string, preceded by the numbering and the prefix.
      * @param s the corresponding String object.
      */
     public void print( String s)
     {
          String st = "";
          int total = 0;

          // When disabled, nothing is written and neither counter advances.
          if( !isActive)   // trace disabled
               return;

          // total counts the enabled numberings; both on gives "[3/2]", only the trace number
          // gives "[2]", none gives no brackets.
          if( globalNumbering)
               total++;
          if( traceNumbering)
               total++;

          if( total!=0)
               st += "[";
          // Pre-increment, so the first printed number is 1.
          if( globalNumbering)
               st += ++globalNumber;
          if( total==2)
               st += "/";
          if( traceNumbering)
               st += ++traceNumber;
          if( total!=0)
               st += "]";
          
          super.print( st + prefix + s);
          // Pushes the PrintWriter's own buffer into buf before buf is read below.
          flush();

          switch( destination)
          {
               // STREAM returns before the reset, so the text accumulates in buf for getContent();
               // the other destinations empty buf after copying it. Anything written to buf by
               // other methods is emitted with the next print(String).
               case STREAM:
                    return;

               case SYSOUT:
                    System.out.print( buf.toString());
                    break;
               case SYSERR:
                    System.err.print( buf.toString());
                    break;

               // area is set whenever destination is TEXTAREA, since only the TextArea constructor
               // selects it.
               case TEXTAREA:
                    // add to the end of the text area

                    area.append(buf.toString());

                    // keep only the end of the buffer when it's too large

                    int len = area.getText().length();
                    // Once the area reaches 10000 characters it is cut to about the last 2000
                    // (10000 / 5).
                    final int maxSizeOfBuffer = 10000;
                    if (len>= maxSizeOfBuffer) {
                         area.setText(area.getText().substring(len - maxSizeOfBuffer / 5, len));
                    }
                    break;
          }
          buf.reset();
     }

     /** Defines the tracer prefix.
      * @param ctx the char string context to be take into account as well as any print.
      * <p> This may be necessary to provide the user information of the
      *  current print context. The context is set to "" by default or when <code>null</code> is given.
      */
     public void setPrefix( String ctx)
     {
          // null is mapped to "" so the concatenation in print never adds the text "null".
          if( ctx!=null)
               prefix = ctx;
          else
               prefix = "";
     }

}
