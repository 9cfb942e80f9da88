// Stand-in for a helper class of the hike base library: the library's debug-logging switch.
package com.hike.libary.util;

public class DebugSwitch {

	private static volatile boolean debug;

	/** Turns the library's debug logging on or off. */
	public static void setDebug(boolean on) {
		debug = on;
	}

	/** Whether debug logging is on. */
	public static boolean isDebug() {
		return debug;
	}
}
