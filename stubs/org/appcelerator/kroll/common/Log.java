package org.appcelerator.kroll.common;

/**
 * Stand-in for Titanium's Android runtime: the log, written to standard error.
 */
public class Log {

	public static void d(String tag, String message) {
		System.err.println("D/" + tag + ": " + message);
	}

	public static void e(String tag, String message) {
		System.err.println("E/" + tag + ": " + message);
	}
}
