package com.velnetia.util.trace;

import java.util.EventListener;

/**
 * Tracer listener interface.
 * <p>
 * java.util.EventObject and java.util.EventListener based
 * </p>
 */
public interface TracerListener extends EventListener
{
  /**
   * Called with one TracerEvent for each trace delivered to this listener.
   */
  void traceEvent( TracerEvent e );
}
