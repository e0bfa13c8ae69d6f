package org.appcelerator.kroll;

import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.mozilla.javascript.Scriptable;

/**
 * Stand-in for Titanium's Android runtime: the native object behind a script object. The script
 * object, an instance of the class named like this one with "Prototype" added, is made when the
 * proxy first reaches a script.
 */
public class KrollProxy implements KrollProxySupport {

	private Proxy rhinoObject;

	/**
	 * Makes the proxy of a script object built with new; the class needs a constructor without
	 * arguments.
	 */
	public static KrollProxy createProxy(Class<? extends KrollProxy> proxyClass, Scriptable rhinoObject,
			Object[] creationArguments, String creationUrl) {
		try {
			KrollProxy proxy = proxyClass.getConstructor().newInstance();
			proxy.setRhinoObject((Proxy) rhinoObject);
			return proxy;
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(proxyClass.getSimpleName() + " cannot be made with new", e);
		}
	}

	public Proxy getRhinoObject() {
		return rhinoObject;
	}

	public void setRhinoObject(Proxy rhinoObject) {
		this.rhinoObject = rhinoObject;
		rhinoObject.setProxy(this);
	}

	/**
	 * Called after a script set a property; a proxy that reacts to its properties overrides it.
	 */
	public void onPropertyChanged(String name, Object value) {
	}
}
