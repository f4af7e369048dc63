package com.telvinix.game;

import static org.junit.Assert.fail;

import java.io.PrintStream;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The lines the engine stand-in prints ("ENGINE: ..."), kept from the first use of this class on.
 */
public final class EngineOutput {
	private static final LinkedBlockingQueue<String> LINES = new LinkedBlockingQueue<String>();

	static {
		System.setOut(new PrintStream(System.out, true) {
			@Override
			public void println(String line) {
				if (line != null && line.startsWith("ENGINE: ")) {
					LINES.add(line.substring("ENGINE: ".length()));
				}
				super.println(line);
			}
		});
	}

	private EngineOutput() {
	}

	/** Waits up to 20 s for the engine to print this line, and takes it. */
	public static void await(String line) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			for (Iterator<String> it = LINES.iterator(); it.hasNext();) {
				if (it.next().equals(line)) {
					it.remove();
					return;
				}
			}
			Thread.sleep(100);
		}
		fail("The engine did not print " + line + "; it printed " + LINES);
	}

	/** Whether the engine printed this line and it is not taken yet. */
	public static boolean heard(String line) {
		return LINES.contains(line);
	}

	public static void start() {
		LINES.clear();
	}
}
