/*
 * Exposes an error object to JavaScript running on Rhino. It offers a toString method and three
 * read-write properties, message, args and code, and each is answered by the MobeelizerErrorProxy
 * that the receiving object wraps. The find methods turn each method and property name into a
 * small integer id. Rhino then calls initPrototypeId, execIdCall or the instance getters and
 * setters with those ids, so the id constants, the name switches and the max ids must stay in
 * step. The first instance of this exact class becomes a shared static prototype, and later
 * instances chain to it until dispose clears it.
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
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

public class MobeelizerErrorProxyPrototype extends KrollProxyPrototype {

	private static final boolean DBG = TiConfig.LOGD;
	private static final String TAG = "MobeelizerErrorProxyPrototype";
	private static final String CLASS_TAG = "MobeelizerErrorProxy";

	/**
	 * Shared prototype, set by the first constructor call of this exact class and cleared by
	 * dispose; getPrototype reads it to build the chain.
	 */
	private static MobeelizerErrorProxyPrototype mobeelizerErrorProxyPrototype;

	public static MobeelizerErrorProxyPrototype getProxyPrototype() {
		return mobeelizerErrorProxyPrototype;
	}

	public static void dispose() {
		if (DBG) {
			Log.d(TAG, "dispose()");
		}
		mobeelizerErrorProxyPrototype = null;
	}

	public MobeelizerErrorProxyPrototype() {
		// The exact-class check keeps a subclass instance from taking the slot, and the null check
		// keeps the first registration; after dispose the next instance registers again.
		if (mobeelizerErrorProxyPrototype == null && this.getClass().equals(MobeelizerErrorProxyPrototype.class)) {
			mobeelizerErrorProxyPrototype = this;
			KrollGeneratedBindings.registerUsedPrototypeClass(this.getClass());
		}
	}

	@Override
	public Scriptable getPrototype() {
		// The shared prototype chains up to the base Kroll prototype, while every other instance
		// chains to the shared one, so lookups from a wrapped object reach these ids.
		if (this == mobeelizerErrorProxyPrototype) {
			return KrollProxyPrototype.getProxyPrototype();
		} else {
			return mobeelizerErrorProxyPrototype;
		}
	}

	@Override
	protected Class<? extends Proxy> getParent() {
		return KrollProxyPrototype.class;
	}

	@Override
	protected KrollProxySupport createProxy(String creationUrl, Object[] args) {
		return KrollProxy.createProxy(MobeelizerErrorProxy.class, getRhinoObject(), args, creationUrl);
	}

	public String getClassName() {
		return CLASS_TAG;
	}

	// method IDs
	private static final int Id_constructor = 1;
	/**
	 * Ids run densely from 1 to MAX_PROTOTYPE_ID; findPrototypeId, initPrototypeId and execIdCall
	 * all switch on these same values.
	 */
	private static final int Id_toString = 2;

	public static final int MAX_PROTOTYPE_ID = 2;

	public Object toString(Context context, Scriptable thisObj, Object[] args) {
		if (DBG) {
			Log.d(TAG, "toString()");
		}

		// Any failure, including a receiver that is not a Proxy, is rethrown as a script error;
		// Rhino's throwAsScriptRuntimeEx always throws, so the return after the catch is there
		// only because Java requires one.
		try {
			MobeelizerErrorProxy proxy = (MobeelizerErrorProxy) ((Proxy) thisObj).getProxy();
			return proxy.toString();

		} catch (Throwable t) {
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
		int s_length = s.length();
		// Length picks the one candidate name and the full compare confirms it: "toString" has 8
		// characters and maps to 2, while "toStrinG" also has 8, fails the compare and yields 0,
		// meaning not found here.
		if (s_length == 8) {
			X = "toString";
			id = Id_toString;
		} else if (s_length == 11) {
			X = "constructor";
			id = Id_constructor;
		}
		// X != s is a fast path when the very same String instance is passed; otherwise equals
		// decides.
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
			// length is the arity Rhino reports as the function's length property; both methods
			// take no arguments.
			length = 0;
			break;
		case Id_toString:
			name = "toString";
			length = 0;
			break;
		default:
			// Ids this class does not define are set up by the parent prototype.
			super.initPrototypeId(id);
			return;
		}
		initPrototypeMethod(CLASS_TAG, id, name, length);
	}

	public Object execIdCall(IdFunctionObject f, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		// Functions tagged by another class are handled by the superclass.
		if (!f.hasTag(CLASS_TAG)) {
			return super.execIdCall(f, cx, scope, thisObj, args);
		}
		// Walks up from the receiver to the first MobeelizerErrorProxyPrototype; if the chain has
		// none, thisObj ends null and the cast in toString fails inside its try, surfacing as a
		// script error.
		for (; thisObj != null; thisObj = thisObj.getPrototype()) {
			if (thisObj instanceof MobeelizerErrorProxyPrototype) {
				break;
			}
		}
		int id = f.methodId();
		switch (id) {
		case Id_constructor:
			return jsConstructor(scope, args);

		case Id_toString:
			return toString(cx, thisObj, args);

		}
		throw new IllegalArgumentException(String.valueOf(id));
	}

	// property IDs
	private static final int ISTART = 0;
	/**
	 * Instance ids 1 to 3 are separate from the method ids, and MAX_INSTANCE_ID must equal the
	 * highest one.
	 */
	private static final int Id_message = ISTART + 1;
	private static final int Id_args = ISTART + 2;
	private static final int Id_code = ISTART + 3;

	public static final int MAX_INSTANCE_ID = ISTART + 3;

	protected int getMaxInstanceId() {
		return MAX_INSTANCE_ID;
	}

	/**
	 * Four-character names are told apart by their first character, 'a' for args or 'c' for
	 * code. Seven-character names can only be message.
	 */
	protected int findInstanceIdInfo(String s) {
		int id = 0;
		String X = null;
		int s_length = s.length();
		if (s_length == 4) {
			int c = s.charAt(0);
			if (c == 'a') {
				X = "args";
				id = Id_args;
			} else if (c == 'c') {
				X = "code";
				id = Id_code;
			}
		} else if (s_length == 7) {
			X = "message";
			id = Id_message;
		}
		if (X != null && X != s && !X.equals(s)) {
			id = 0;
		}
		if (id == 0)
			return id;
		// PERMANENT marks the found property as not deletable from script; an unknown name returns
		// 0, so Rhino treats it as not defined here.
		return super.instanceIdInfo(ScriptableObject.PERMANENT, id);
	}

	protected String getInstanceIdName(int id) {
		switch (id) {
		case Id_message:
			return "message";
		case Id_args:
			return "args";
		case Id_code:
			return "code";
		}
		throw new IllegalArgumentException(String.valueOf(id));
	}

	protected Object getInstanceIdValue(int id, Scriptable start) {
		MobeelizerErrorProxyPrototype self = this;
		// Climbs from start to the instance that holds the wrapped proxy; if none is on the chain,
		// this object answers itself.
		while (start != null && !(start instanceof MobeelizerErrorProxyPrototype)) {
			start = start.getPrototype();
		}
		if (start instanceof MobeelizerErrorProxyPrototype) {
			self = (MobeelizerErrorProxyPrototype) start;
		}
		switch (id) {
		case Id_message:
			return self.getter_message();
		case Id_args:
			return self.getter_args();
		case Id_code:
			return self.getter_code();
		}
		throw new IllegalArgumentException(String.valueOf(id));
	}

	protected void setInstanceIdValue(int id, Scriptable start, Object values) {
		MobeelizerErrorProxyPrototype self = this;
		while (start != null && !(start instanceof MobeelizerErrorProxyPrototype)) {
			start = start.getPrototype();
		}
		if (start instanceof MobeelizerErrorProxyPrototype) {
			self = (MobeelizerErrorProxyPrototype) start;
		}
		switch (id) {
		case Id_message: {
			// Each property is stored first and only then reported through onPropertyChanged, so
			// the stored value is already in place when the change is reported.
			self.setProperty("message", values);
			self.onPropertyChanged("message", values);
			return;
		}
		case Id_args: {
			self.setProperty("args", values);
			self.onPropertyChanged("args", values);
			return;
		}
		case Id_code: {
			self.setProperty("code", values);
			self.onPropertyChanged("code", values);
			return;
		}
		}
		throw new IllegalArgumentException(String.valueOf(id));
	}

	public String getter_message() {
		if (DBG) {
			Log.d(TAG, "get message");
		}
		MobeelizerErrorProxy proxy = (MobeelizerErrorProxy) getProxy();
		return proxy.getMessage();
	}

	public Scriptable getter_args() {
		if (DBG) {
			Log.d(TAG, "get args");
		}
		MobeelizerErrorProxy proxy = (MobeelizerErrorProxy) getProxy();
		Object[] result = proxy.getArgs();
		// The Java Object array becomes a JavaScript array in this object's scope.
		return TypeConverter.javaObjectArrayToJsArray(result, this);
	}

	public String getter_code() {
		if (DBG) {
			Log.d(TAG, "get code");
		}
		MobeelizerErrorProxy proxy = (MobeelizerErrorProxy) getProxy();
		return proxy.getCode();
	}

}
