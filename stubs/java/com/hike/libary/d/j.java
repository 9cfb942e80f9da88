// Stand-in for com.hike.libary.d.j of the hike base library (obfuscated name kept as the app calls
// it): the library's debug-logging switch.
package com.hike.libary.d;

public class j {

	private static volatile boolean debug;

	/** Turns the library's debug logging on or off. */
	public static void a(boolean on) {
		debug = on;
	}

	/** Whether debug logging is on. */
	public static boolean isDebug() {
		return debug;
	}
}
