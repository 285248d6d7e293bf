/*
 * A thread that copies its input stream line by line to a print stream, System.out by default,
 * until the stream ends. A null stream ends the thread at once. An IOException stops the copy, and
 * its message goes to System.out, not to the chosen print stream.
 */
package com.velnetia.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;

public class ReaderThread extends Thread {
	InputStream inputStream;
	PrintStream printStream;

	public ReaderThread(InputStream inputStream) {
		this.inputStream = inputStream;
		this.printStream = System.out;
	}

	public ReaderThread(InputStream inputStream, PrintStream printStream) {
		this.inputStream = inputStream;
		this.printStream = printStream;
	}

	public void run() {
		if (inputStream == null) {
			return;
		}

		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
			while (true) {
				String line = br.readLine();
				if (line == null) {
					break;
				}

				printStream.println(line);
			}
		} catch (IOException e) {
			System.out.println("End of the stream:" + e);
		}
	}
}
