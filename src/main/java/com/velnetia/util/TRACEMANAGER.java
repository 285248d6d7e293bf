/*
 * A static registry of named TraceWriter objects, with console writers preloaded under "out" and
 * "err". register adds a stream or TextArea writer only if the name is free. get falls back to
 * "err" for unknown names. activate ignores unknown names, so a writer must be registered before
 * it can be switched on or off.
 */
package com.velnetia.util;

import java.awt.TextArea;
import java.io.ByteArrayOutputStream;
import java.util.Hashtable;

public final class TRACEMANAGER {
	private static Hashtable traces;
	static {
		traces = new Hashtable();

		// Console traces by default
		traces.put("out", new TraceWriter(new ByteArrayOutputStream(), TraceWriter.SYSOUT));
		traces.put("err", new TraceWriter(new ByteArrayOutputStream(), TraceWriter.SYSERR));
	}

	public static void activate(String ref, boolean State) {
		if (!traces.containsKey(ref))
			return;

		TraceWriter aux = (TraceWriter) traces.get(ref);
		aux.activate(State);
	}

	public static TraceWriter get(String name) {
		TraceWriter res = null;

		// Unknown names get the error writer instead of null.
		if (!traces.containsKey(name))
			res = (TraceWriter) traces.get("err");
		else
			res = (TraceWriter) traces.get(name);

		return res;
	}

	public static TraceWriter getErr() {
		return (TraceWriter) traces.get("err");
	}

	public static TraceWriter getOut() {
		return (TraceWriter) traces.get("out");

	}

	public static void register(String ref, boolean State, String prefix) {
		if (traces.containsKey(ref))
			return;

		TraceWriter newT = new TraceWriter(new ByteArrayOutputStream(), TraceWriter.STREAM);

		newT.activate(State);
		newT.setPrefix(prefix);

		traces.put(ref, newT);
		return;

	}

	public static void register(String ref, boolean State, String prefix, TextArea out) {
		// A taken name or a null TextArea leaves the registry unchanged, and no writer is created.
		if ((traces.containsKey(ref)) || (out == null))
			return;

		TraceWriter newT = new TraceWriter(new ByteArrayOutputStream(), out);

		newT.setPrefix(prefix);
		newT.activate(State);

		traces.put(ref, newT);

		return;
	}

	/**
	 * Closes the writer registered under ref and forgets it. "out", "err" and unknown refs are ignored.
	 */
	public static void unregister(String ref) {
		if (ref.equals("out") || ref.equals("err") || !traces.containsKey(ref)) {
			return;
		}

		TraceWriter aux = (TraceWriter) traces.get(ref);
		aux.close();
		traces.remove(ref);
	}
}
