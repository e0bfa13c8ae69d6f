package org.appcelerator.kroll.common;

/**
 * Stand-in for Titanium's Android runtime: the build's settings. Debug logging is on when the
 * system property ti.logd is true.
 */
public class TiConfig {

	public static final boolean LOGD = Boolean.getBoolean("ti.logd");
}
