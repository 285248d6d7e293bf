/*
 * Measures wall-clock milliseconds since construction or the last start(). getEllapseTime, stop
 * and toString each compute the current span with System.currentTimeMillis and store it in
 * ellapsTimer.
 */
package com.velnetia.util;

public class ClassTimer {

	protected long startTimer=0L;
	protected long ellapsTimer=0L;
	protected boolean stopTimerFlag=false;

	public ClassTimer() {
		startTimer=System.currentTimeMillis();
		stopTimerFlag=false;
	}

	public long getEllapseTime() {
		ellapsTimer=System.currentTimeMillis()-startTimer;
		return ellapsTimer;
	}

	public void printOut(String message) {
		System.out.println(message);
	}

	public void start() {
		startTimer=System.currentTimeMillis();
		ellapsTimer=0L;
		stopTimerFlag=false;
	}

	public void stop() {
		// A later getEllapseTime or toString call replaces this stored value with a new span,
		// because neither checks stopTimerFlag.
		ellapsTimer=System.currentTimeMillis()-startTimer;
		stopTimerFlag=true;
	}

	public String toString( ) {
		ellapsTimer=System.currentTimeMillis()-startTimer;
		return "Timer ellaps = "+ellapsTimer+" ms";
	}
}
