package org.appcelerator.kroll;

import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;

/**
 * Stand-in for Titanium's Android runtime: the base of every proxy prototype. Its first instance
 * is the prototype that the shared prototype of each proxy class chains to.
 */
public class KrollProxyPrototype extends Proxy {

	private static KrollProxyPrototype krollProxyPrototype;

	public static KrollProxyPrototype getProxyPrototype() {
		return krollProxyPrototype;
	}

	public static void dispose() {
		krollProxyPrototype = null;
	}

	public KrollProxyPrototype() {
		if (krollProxyPrototype == null && getClass().equals(KrollProxyPrototype.class)) {
			krollProxyPrototype = this;
			KrollGeneratedBindings.registerUsedPrototypeClass(getClass());
		}
	}

	@Override
	public String getClassName() {
		return "KrollProxy";
	}
}
