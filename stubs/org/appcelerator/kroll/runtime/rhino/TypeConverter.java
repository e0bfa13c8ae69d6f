/*
 * Converts values both ways between Java and Rhino, recursing element by element through arrays
 * and, toward Java, through an object's properties. A native proxy gets its script object only on
 * first conversion, from a class named after the proxy's own class with Prototype appended, and
 * keeps it for later calls.
 */
package org.appcelerator.kroll.runtime.rhino;

import java.util.Date;
import java.util.HashMap;

import org.appcelerator.kroll.KrollProxy;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.Wrapper;

/**
 * Stand-in for Titanium's Android runtime: turns values between Java and script.
 */
public class TypeConverter {

	/**
	 * A native proxy becomes its script object, an array a script array, a date a script date;
	 * strings, numbers, booleans and null stay, and any other object is wrapped by Rhino.
	 */
	@SuppressWarnings("unchecked")
	public static Object javaObjectToJsObject(Object value, Scriptable scope) {
		if (value instanceof KrollProxy) {
			KrollProxy proxy = (KrollProxy) value;
			if (proxy.getRhinoObject() == null) {
				try {
					Class<?> type = Class.forName(proxy.getClass().getName() + "Prototype");
					proxy.setRhinoObject(Proxy.newObject((Class<? extends Proxy>) type, scope));
				} catch (ClassNotFoundException e) {
					throw new IllegalArgumentException("No prototype for " + proxy.getClass().getName(), e);
				}
			}
			return proxy.getRhinoObject();
		}
		if (value instanceof Object[]) {
			return javaObjectArrayToJsArray((Object[]) value, scope);
		}
		if (value instanceof Date) {
			return Context.getCurrentContext().newObject(ScriptableObject.getTopLevelScope(scope), "Date",
					new Object[] { (double) ((Date) value).getTime() });
		}
		if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
			return value;
		}
		return Context.javaToJS(value, ScriptableObject.getTopLevelScope(scope));
	}

	/**
	 * A proxy's script object becomes its native proxy, a script array an Object[], a script date a
	 * Date, any other script object a HashMap of its properties, and undefined null.
	 */
	public static Object jsObjectToJavaObject(Object value, Scriptable scope) {
		if (value instanceof Proxy) {
			return ((Proxy) value).getProxy();
		}
		if (value instanceof Wrapper) {
			return ((Wrapper) value).unwrap();
		}
		if (value instanceof NativeArray) {
			NativeArray array = (NativeArray) value;
			Object[] values = new Object[(int) array.getLength()];
			for (int i = 0; i < values.length; i++) {
				values[i] = jsObjectToJavaObject(array.get(i, array), scope);
			}
			return values;
		}
		if (value instanceof Scriptable && "Date".equals(((Scriptable) value).getClassName())) {
			return new Date((long) Context.toNumber(value));
		}
		if (value instanceof Scriptable) {
			Scriptable object = (Scriptable) value;
			HashMap<String, Object> map = new HashMap<String, Object>();
			for (Object id : object.getIds()) {
				Object item = id instanceof Integer ? object.get((Integer) id, object) : object.get(id.toString(), object);
				map.put(id.toString(), jsObjectToJavaObject(item, scope));
			}
			return map;
		}
		if (value instanceof CharSequence) {
			return value.toString();
		}
		return value == Undefined.instance ? null : value;
	}

	public static String jsObjectToJavaString(Object value, Scriptable scope) {
		return value == null || value == Undefined.instance ? null : Context.toString(value);
	}

	public static int jsObjectToJavaInt(Object value, Scriptable scope) {
		return (int) Context.toNumber(value);
	}

	public static boolean jsObjectToJavaBoolean(Object value, Scriptable scope) {
		return Context.toBoolean(value);
	}

	public static Scriptable javaObjectArrayToJsArray(Object[] values, Scriptable scope) {
		if (values == null) {
			return null;
		}
		Object[] elements = new Object[values.length];
		for (int i = 0; i < values.length; i++) {
			elements[i] = javaObjectToJsObject(values[i], scope);
		}
		return Context.getCurrentContext().newArray(ScriptableObject.getTopLevelScope(scope), elements);
	}

	public static Scriptable javaStringArrayToJsArray(String[] values, Scriptable scope) {
		return javaObjectArrayToJsArray(values, scope);
	}
}
