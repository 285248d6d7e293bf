/*
 * Hands out TraceWriters for debugging: either a new TraceWindow registered with TRACEMANAGER
 * under a numbered name, or the error writer with a new prefix.
 */
package com.velnetia.util;

public class DebugTrace {

	private static int windowCount=0;

	// TraceWriter used for debugging traces
	public static TraceWriter _dbg = TRACEMANAGER.getErr();

	public static TraceWriter newTrace(
			String prefix,
			boolean newWindow,
			String windowTitle,
			boolean numbered,
			boolean counted) {

		TraceWriter tw;

		if (newWindow) {
			TraceWindow dbgWindow = new TraceWindow(windowTitle);
			TRACEMANAGER.register(
					"DebugTrace" + windowCount,
					true,
					prefix,
					dbgWindow.getArea());
			dbgWindow.show();
			// The counter is bumped only after lookup, so the name fetched matches the registered
			// one: DebugTrace0, then DebugTrace1.
			tw = TRACEMANAGER.get("DebugTrace" + windowCount++);
		} else {
			tw = TRACEMANAGER.getErr();
			tw.setPrefix(prefix);
		}
		tw.number(numbered, counted);
		return tw;
	}
}
