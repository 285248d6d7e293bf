package com.velnetia.util.trace;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Properties;

/**
 * Writes trace events to one file. Once the file grows past maxSize, it closes and unregisters
 * itself, so file tracing stops for good.
 */
public class FileTracer implements TracerListener
{
    /**
    * The file associated to this FileTracer, or <i>null</i> if any.
    */
    private File        file = null;
    /**
    * The absolute file name of the file associated to this FileTracer,
    * or <i>null</i> if any.
    */
    private String      fileName = null;
    /**
    * The print stream associated to this file FileTracer, or <i>null</i>
    * if any.
    */
    private PrintStream ps = null;
    /**
    * In bytes, the maximum size of the file. When exceeded, this
    * FileTracer is closed.
    */
    private long        maxSize = 1<<20;
    /**
    * <i>True</i> if trace records are dumped as HTML strings.
    */
    private boolean     isHtmlFormat = false;

    /**
    * Close this FileTracer.
    * It is an error to pass this FileTracer instance to the
    * <code>Tracer.addTracerListener()</code> method once it has been closed.
    * @see com.velnetia.util.trace.Tracer#addTracerListener
    */
    public void close()
    {
        // Fields are cleared before the stream closes; a second call only repeats the listener
        // removal.
        file = null;
        fileName = null;
        if (ps != null) {
            ps.close();
            ps = null;
        }
        Tracer.removeTracerListener(this);
    }

    /**
    * Gets this FileTracer file name.
    * @return the absolute file name, or <i>null</i> if this FileTracer object
    * has not yet been initialized.
    */
    public String getFileName()
    {
        return fileName;
    }

    /**
    * Initialize this FileTracer using the following properties :
    * <ul>
    * <li>the log file name, <i>velnetia.FileTracer.file.name</i> (mandatory)</li>
    * <li>the log file maximum size in bytes, <i>velnetia.FileTracer.file.maxsize</i>
    * (default = 1,048,576 bytes)</li>
    * <li>the flag for dumping trace records as HTML,
    * <i>velnetia.FileTracer.file.isHtmlFormat</i> (default = <i>false</i>)</li>
    * </ul>
    */
    public void init(Properties props) throws FileNotFoundException,
        SecurityException, IOException
    {
        file = null;
        ps = null;
        fileName = props.getProperty("velnetia.FileTracer.file.name");
        // Without a file name, the tracer stays inactive and is never registered.
        if (fileName == null) return;
        // A bare name such as "trace.log" is placed under user.dir; a name containing a separator
        // is kept as given.
        if (fileName.indexOf(File.separator) == -1) {
            fileName = System.getProperty("user.dir", ".") + File.separator + fileName;
        }
        // The value is parsed as an int, so a non-numeric value or a size above Integer.MAX_VALUE
        // throws NumberFormatException.
        maxSize = Integer.parseInt(
            props.getProperty("velnetia.FileTracer.file.maxsize", "1048576"));
        // Only "true", in any case, enables HTML; any other value gives false.
        isHtmlFormat = Boolean.parseBoolean(
            props.getProperty("velnetia.FileTracer.file.isHtmlFormat", "false"));
        file = new File(fileName);
        try {
            // If canonicalization fails, close() resets the fields and no file is opened.
            fileName = file.getCanonicalPath();
        }
        catch(Exception e) {
            close();
            return;
        }
        // FileOutputStream truncates an existing file. The listener is registered only after the
        // stream opens.
        ps = new PrintStream(new FileOutputStream(file));
        Tracer.init(props);
        Tracer.addTracerListener(this);
    }

    /**
    * <code>TracerListener</code> interface implementation.
    */
    public void traceEvent(TracerEvent evt)
    {
        // ps is tested first, so file is non-null when its length is read. The size check comes
        // before the write, so the last record can push the file past maxSize.
        if ((ps == null) || (file.length() > maxSize)){
            close();
            return;
        }
        if (isHtmlFormat) {
            ps.println(evt.toHtmlString());
        }
        else {
            ps.println(evt.toString());
        }
    }
}
