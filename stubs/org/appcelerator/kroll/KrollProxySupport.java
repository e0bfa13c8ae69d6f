package org.appcelerator.kroll;

/**
 * Stand-in for Titanium's Android runtime: what a prototype's createProxy hands back, the native
 * side of a script object.
 */
public interface KrollProxySupport {
}
