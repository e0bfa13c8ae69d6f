package org.appcelerator.kroll.runtime.rhino;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxySupport;
import org.mozilla.javascript.IdScriptableObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

/**
 * Stand-in for Titanium's Android runtime: a script object on Rhino. The first instance of each
 * prototype class is that class's shared prototype, holding its methods; every other instance is
 * the script object of one native proxy and reaches the methods through the shared one.
 */
public class Proxy extends IdScriptableObject {

	private KrollProxySupport proxy;

	/**
	 * A new script object of the given prototype class in the scope's top level, made after the
	 * class's shared prototype when that does not exist yet.
	 */
	public static Proxy newObject(Class<? extends Proxy> type, Scriptable scope) {
		try {
			Proxy object = type.getConstructor().newInstance();
			object.setParentScope(ScriptableObject.getTopLevelScope(scope));
			if (type.isInstance(object.getPrototype())) {
				return object;
			}
			object.activatePrototypeMap(object.getMaxPrototypeId());
			return newObject(type, scope);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public KrollProxySupport getProxy() {
		return proxy;
	}

	public void setProxy(KrollProxySupport proxy) {
		this.proxy = proxy;
	}

	public Scriptable getRhinoObject() {
		return this;
	}

	/**
	 * Runs new on a prototype's constructor: a new script object bound to a new native proxy.
	 */
	public Object jsConstructor(Scriptable scope, Object[] args) {
		Proxy object = newObject(getClass(), scope);
		object.createProxy(null, args);
		return object;
	}

	protected Class<? extends Proxy> getParent() {
		return null;
	}

	protected KrollProxySupport createProxy(String creationUrl, Object[] args) {
		throw new UnsupportedOperationException(getClassName() + " has no native proxy");
	}

	protected int getMaxPrototypeId() {
		return 0;
	}

	/**
	 * Keeps a value that a script assigned on the script object, where later reads find it first.
	 */
	public void setProperty(String name, Object value) {
		defaultPut(name, value);
	}

	public void onPropertyChanged(String name, Object value) {
		((KrollProxy) proxy).onPropertyChanged(name, value);
	}

	@Override
	public String getClassName() {
		return "Proxy";
	}

	@Override
	protected Object getInstanceIdValue(int id) {
		return getInstanceIdValue(id, this);
	}

	/**
	 * Reads a property of the script object start; the prototypes override it for their instance
	 * properties.
	 */
	protected Object getInstanceIdValue(int id, Scriptable start) {
		return super.getInstanceIdValue(id);
	}

	@Override
	protected void setInstanceIdValue(int id, Object value) {
		setInstanceIdValue(id, this, value);
	}

	protected void setInstanceIdValue(int id, Scriptable start, Object value) {
		super.setInstanceIdValue(id, value);
	}
}
