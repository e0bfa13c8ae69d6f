/*
 * Lets Rhino scripts call add on a Java disjunction proxy. findPrototypeId maps a property name to
 * a numeric id, and initPrototypeId turns it into a function tagged with CLASS_TAG. execIdCall
 * sends tagged calls to add, which unwraps the receiver's Java proxy and the restriction passed
 * in, appends the restriction and wraps the same disjunction proxy for script. One instance is
 * kept statically as the shared prototype until dispose clears it.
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
import org.mozilla.javascript.Undefined;

public class MobeelizerRestrictionDisjunctionProxyPrototype extends KrollProxyPrototype {

	private static final boolean DBG = TiConfig.LOGD;
	private static final String TAG = "MobeelizerRestrictionDisjunctionProxyPrototype";
	private static final String CLASS_TAG = "MobeelizerRestrictionDisjunctionProxy";
	/**
	 * The shared prototype, set by the first construction of this exact class and cleared by
	 * dispose.
	 */
	private static MobeelizerRestrictionDisjunctionProxyPrototype mobeelizerRestrictionDisjunctionProxyPrototype;
	private static final int Id_constructor = 1;
	private static final int Id_add = 2;
	public static final int MAX_PROTOTYPE_ID = 2;
	public static final int MAX_INSTANCE_ID = -1;

	public static MobeelizerRestrictionDisjunctionProxyPrototype getProxyPrototype() {
		return mobeelizerRestrictionDisjunctionProxyPrototype;
	}

	public static void dispose() {
		if (DBG) {
			Log.d(TAG, "dispose()");
		}
		mobeelizerRestrictionDisjunctionProxyPrototype = null;
	}

	public MobeelizerRestrictionDisjunctionProxyPrototype() {
		// Later instances and subclass instances neither replace nor re-register the shared
		// prototype.
		if (mobeelizerRestrictionDisjunctionProxyPrototype == null
				&& getClass().equals(MobeelizerRestrictionDisjunctionProxyPrototype.class)) {
			mobeelizerRestrictionDisjunctionProxyPrototype = this;

			KrollGeneratedBindings
					.registerUsedPrototypeClass(getClass());
		}
	}

	@Override
	public Scriptable getPrototype() {
		// The shared prototype chains to the base Kroll prototype, and every other instance chains
		// to the shared prototype, so add resolves on all of them.
		if (this == mobeelizerRestrictionDisjunctionProxyPrototype) {
			return KrollProxyPrototype.getProxyPrototype();
		}
		return mobeelizerRestrictionDisjunctionProxyPrototype;
	}

	@Override
	protected Class<? extends Proxy> getParent() {
		return KrollProxyPrototype.class;
	}

	@Override
	protected KrollProxySupport createProxy(String creationUrl, Object[] args) {
		return KrollProxy.createProxy(MobeelizerRestrictionDisjunctionProxy.class,
				getRhinoObject(), args, creationUrl);
	}

	public Object add(Context context, Scriptable thisObj, Object[] args) {
		if (DBG) {
			Log.d(TAG, "add()");
		}
		try {
			MobeelizerRestrictionDisjunctionProxy proxy = (MobeelizerRestrictionDisjunctionProxy) ((Proxy) thisObj)
					.getProxy();
			MobeelizerRestrictionProxy arg1;
			// Extra arguments are ignored, and add() with none reports 'Expected 1 but got 0'.
			if (args.length < 1) {
				throw new IllegalArgumentException(
						"add: Invalid number of arguments. Expected 1 but got " + args.length);
			}
			// null passes this check, while a plain value such as a number or string is logged and
			// rejected.
			if (!(args[0] instanceof Proxy) && args[0] != null) {
				String msg = "Invalid value, expected type Proxy, got: "
						+ args[0];
				Log.e(TAG, msg);
				throw new IllegalArgumentException(msg);
			}

			// If the converted object is not a MobeelizerRestrictionProxy, the cast throws and the
			// catch below reports it to script.
			arg1 = (MobeelizerRestrictionProxy) TypeConverter.jsObjectToJavaObject(
					args[0], thisObj);
			MobeelizerRestrictionDisjunctionProxy javaResult = proxy.add(arg1);
			return TypeConverter.javaObjectToJsObject(
					javaResult, this);
		} catch (Throwable throwable) {
			// This call always throws, so any failure reaches script as a runtime exception and
			// the return below only satisfies Java.
			Context.throwAsScriptRuntimeEx(throwable);
		}
		return Undefined.instance;
	}

	@Override
	protected int getMaxPrototypeId() {
		return MAX_PROTOTYPE_ID;
	}

	@Override
	protected int findPrototypeId(String name) {
		int id = 0;
		L0: {
			int length;
			String s;
			length = name.length();
			// Picks a candidate by name length, then confirms the full name: 'add' gives 2, but
			// 'adx' matches only the length and gives 0.
			if (length == 3) {
				s = "add";
				id = Id_add;
			} else if (length == 11) {
				s = "constructor";
				id = Id_constructor;
			} else {
				id = 0;
				break L0;
			}
			if (s != name && !s.equals(name)) {
				id = 0;
			}
		}
		return id;
	}

	@Override
	protected void initPrototypeId(int id) {
		String name;
		int arity;
		switch (id) {
		// Ids not defined here are set up by the parent prototype.
		default:
			super.initPrototypeId(id);
			return;
		case Id_constructor:
			arity = 0;
			name = "constructor";
			break;
		case Id_add:
			arity = 1;
			name = "add";
			break;
		}
		// execIdCall claims only functions carrying the CLASS_TAG tag set here, and arity is the
		// declared parameter count.
		initPrototypeMethod(CLASS_TAG, id, name, arity);
	}

	@Override
	public Object execIdCall(IdFunctionObject f, Context cx, Scriptable scope,
			Scriptable thisObj, Object[] args) {
		if (!f.hasTag(CLASS_TAG)) {
			return super.execIdCall(f, cx, scope, thisObj, args);
		}
		// Walk up the prototype chain until an instance of this prototype is found
		for (; thisObj != null
				&& !(thisObj instanceof MobeelizerRestrictionDisjunctionProxyPrototype); thisObj = thisObj
				.getPrototype()) {
		}
		int id = f.methodId();
		switch (id) {
		case Id_constructor:
			return jsConstructor(scope, args);
		case Id_add:
			return add(cx, thisObj, args);
		}
		// Reached only for a tagged id with no case above.
		throw new IllegalArgumentException(String.valueOf(id));
	}

	@Override
	public String getClassName() {
		return CLASS_TAG;
	}
}
