/*
 * Exposes a stored file to JavaScript on Rhino through getGuid, getName, getStream and toString,
 * each forwarding to the MobeelizerFileProxy behind the receiving object. findPrototypeId turns a
 * name into an id, initPrototypeId creates the function for it, and execIdCall routes a call back
 * to the matching method. The first instance of this exact class is held as the shared static
 * prototype that later instances link to, until dispose clears it.
 */
package ti.mobeelizer.sdk;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxyPrototype;
import org.appcelerator.kroll.KrollProxySupport;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.runtime.rhino.TypeConverter;
import org.appcelerator.titanium.TiBlob;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

public class MobeelizerFileProxyPrototype extends KrollProxyPrototype {

	private static final boolean DBG = TiConfig.LOGD;
	private static final String TAG = "MobeelizerFileProxyPrototype";
	private static final String CLASS_TAG = "MobeelizerFileProxy";

	/**
	 * Set by the first plain instance constructed and cleared by dispose; getPrototype and
	 * getProxyPrototype read it.
	 */
	private static MobeelizerFileProxyPrototype mobeelizerFileProxyPrototype;

	public static MobeelizerFileProxyPrototype getProxyPrototype() {
		return mobeelizerFileProxyPrototype;
	}

	public static void dispose() {
		if (DBG) {
			Log.d(TAG, "dispose()");
		}
		mobeelizerFileProxyPrototype = null;
	}

	public MobeelizerFileProxyPrototype() {
		if (mobeelizerFileProxyPrototype == null && this.getClass().equals(MobeelizerFileProxyPrototype.class)) {
			mobeelizerFileProxyPrototype = this;
			KrollGeneratedBindings.registerUsedPrototypeClass(this.getClass());
		}
	}

	@Override
	public Scriptable getPrototype() {
		// The shared prototype links up to the base Kroll prototype; other instances link to the
		// shared one.
		if (this == mobeelizerFileProxyPrototype) {
			return KrollProxyPrototype.getProxyPrototype();
		} else {
			return mobeelizerFileProxyPrototype;
		}
	}

	@Override
	protected Class<? extends Proxy> getParent() {
		return KrollProxyPrototype.class;
	}

	@Override
	protected KrollProxySupport createProxy(String creationUrl, Object[] args) {
		return KrollProxy.createProxy(MobeelizerFileProxy.class, getRhinoObject(), args, creationUrl);
	}

	public String getClassName() {
		return CLASS_TAG;
	}

	// method IDs
	private static final int Id_constructor = 1;
	/**
	 * Method ids run from 1 to MAX_PROTOTYPE_ID with no gaps, and the three switches below use the
	 * same values.
	 */
	private static final int Id_getGuid = 2;
	private static final int Id_getStream = 3;
	private static final int Id_getName = 4;
	private static final int Id_toString = 5;

	public static final int MAX_PROTOTYPE_ID = 5;
	public static final int MAX_INSTANCE_ID = -1;

	public Object getGuid(Context context, Scriptable thisObj, Object[] args) {
		if (DBG) {
			Log.d(TAG, "getGuid()");
		}

		try {
			MobeelizerFileProxy proxy = (MobeelizerFileProxy) ((Proxy) thisObj).getProxy();
			// The proxy's value is returned without conversion.
			return proxy.getGuid();

		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
		return Undefined.instance;
	}

	public Object getStream(Context context, Scriptable thisObj, Object[] args) {
		if (DBG) {
			Log.d(TAG, "getStream()");
		}

		try {
			MobeelizerFileProxy proxy = (MobeelizerFileProxy) ((Proxy) thisObj).getProxy();
			TiBlob result = proxy.getStream();
			// The TiBlob from the proxy is wrapped for script in this prototype's scope.
			return TypeConverter.javaObjectToJsObject(result, this);

		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
		return Undefined.instance;
	}

	public Object getName(Context context, Scriptable thisObj, Object[] args) {
		if (DBG) {
			Log.d(TAG, "getName()");
		}

		try {
			MobeelizerFileProxy proxy = (MobeelizerFileProxy) ((Proxy) thisObj).getProxy();
			return proxy.getName();

		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
		return Undefined.instance;
	}

	public Object toString(Context context, Scriptable thisObj, Object[] args) {
		if (DBG) {
			Log.d(TAG, "toString()");
		}

		try {
			MobeelizerFileProxy proxy = (MobeelizerFileProxy) ((Proxy) thisObj).getProxy();
			return proxy.toString();

		} catch (Throwable t) {
			// throwAsScriptRuntimeEx always throws, so the return below is only there for Java.
			Context.throwAsScriptRuntimeEx(t);
		}
		return Undefined.instance;
	}

	protected int getMaxPrototypeId() {
		return MAX_PROTOTYPE_ID;
	}

	protected int findPrototypeId(String s) {
		int id = 0;
		String X = null;
		// Length narrows the name to one candidate; for length 7 the fourth character decides, so
		// "getName" gives 'N' and id 4.
		switch (s.length()) {
		case 7:
			// "getGuid" and "getName" differ at index 3 ('G' / 'N')
			switch (s.charAt(3)) {
			// Any other character leaves X null and the id 0.
			case 'G':
				X = "getGuid";
				id = Id_getGuid;
				break;
			case 'N':
				X = "getName";
				id = Id_getName;
				break;
			}
			break;
		case 8:
			X = "toString";
			id = Id_toString;
			break;
		case 9:
			X = "getStream";
			id = Id_getStream;
			break;
		case 11:
			X = "constructor";
			id = Id_constructor;
			break;
		}

		// The full compare rejects look-alikes: "getNamE" passes the length and character tests
		// yet yields 0.
		if (X != null && X != s && !X.equals(s)) {
			id = 0;
		}
		return id;
	}

	protected void initPrototypeId(int id) {
		int length;
		String name;
		switch (id) {
		case Id_constructor:
			name = "constructor";
			length = 0;
			break;
		case Id_getGuid:
			name = "getGuid";
			// No method here takes arguments, so each reports a script length of 0.
			length = 0;
			break;
		case Id_getStream:
			name = "getStream";
			length = 0;
			break;
		case Id_getName:
			name = "getName";
			length = 0;
			break;
		case Id_toString:
			name = "toString";
			length = 0;
			break;
		default:
			// Unknown ids go to the parent prototype.
			super.initPrototypeId(id);
			return;
		}
		initPrototypeMethod(CLASS_TAG, id, name, length);
	}

	public Object execIdCall(IdFunctionObject f, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		if (!f.hasTag(CLASS_TAG)) {
			return super.execIdCall(f, cx, scope, thisObj, args);
		}
		// Climbs to the first object of this class on the receiver's chain; if there is none,
		// thisObj ends null and the called method's cast fails inside its try.
		for (; thisObj != null; thisObj = thisObj.getPrototype()) {
			if (thisObj instanceof MobeelizerFileProxyPrototype) {
				break;
			}
		}
		int id = f.methodId();
		switch (id) {
		case Id_constructor:
			return jsConstructor(scope, args);

		case Id_getGuid:
			return getGuid(cx, thisObj, args);

		case Id_getStream:
			return getStream(cx, thisObj, args);

		case Id_getName:
			return getName(cx, thisObj, args);

		case Id_toString:
			return toString(cx, thisObj, args);

		}
		// Reached only for an id carrying this class's tag that the switch does not list.
		throw new IllegalArgumentException(String.valueOf(id));
	}

}
