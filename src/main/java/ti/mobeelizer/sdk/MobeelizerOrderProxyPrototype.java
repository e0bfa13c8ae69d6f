/*
 * Lets Rhino scripts call desc and asc on a Java order proxy. findPrototypeId maps a property name
 * to a numeric id, and initPrototypeId turns that id into a function tagged with CLASS_TAG.
 * execIdCall sends tagged calls to desc or asc, which unwrap the receiver's Java proxy, convert
 * the single argument to a string and wrap the returned order proxy for script. One instance is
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

public class MobeelizerOrderProxyPrototype extends KrollProxyPrototype {

	private static final boolean DBG = TiConfig.LOGD;
	private static final String TAG = "MobeelizerOrderProxyPrototype";
	private static final String CLASS_TAG = "MobeelizerOrderProxy";
	/**
	 * The shared prototype, set by the first construction of this exact class and cleared by
	 * dispose.
	 */
	private static MobeelizerOrderProxyPrototype mobeelizerOrderProxyPrototype;
	private static final int Id_constructor = 1;
	private static final int Id_desc = 2;
	private static final int Id_asc = 3;
	public static final int MAX_PROTOTYPE_ID = 3;
	public static final int MAX_INSTANCE_ID = -1;

	public static MobeelizerOrderProxyPrototype getProxyPrototype() {
		return mobeelizerOrderProxyPrototype;
	}

	public static void dispose() {
		if (DBG) {
			Log.d(TAG, "dispose()");
		}
		mobeelizerOrderProxyPrototype = null;
	}

	public MobeelizerOrderProxyPrototype() {
		// Later instances and subclass instances neither replace nor re-register the shared
		// prototype.
		if (mobeelizerOrderProxyPrototype == null
				&& getClass().equals(MobeelizerOrderProxyPrototype.class)) {
			mobeelizerOrderProxyPrototype = this;

			KrollGeneratedBindings
					.registerUsedPrototypeClass(getClass());
		}
	}

	@Override
	public Scriptable getPrototype() {
		// The shared prototype chains to the base Kroll prototype, and every other instance chains
		// to the shared prototype, so desc and asc resolve on all of them.
		if (this == mobeelizerOrderProxyPrototype) {
			return KrollProxyPrototype.getProxyPrototype();
		}
		return mobeelizerOrderProxyPrototype;
	}

	@Override
	protected Class<? extends Proxy> getParent() {
		return KrollProxyPrototype.class;
	}

	@Override
	protected KrollProxySupport createProxy(String creationUrl, Object[] args) {
		return KrollProxy.createProxy(MobeelizerOrderProxy.class,
				getRhinoObject(), args, creationUrl);
	}

	public Object desc(Context context, Scriptable thisObj, Object[] args) {
		if (DBG) {
			Log.d(TAG, "desc()");
		}
		try {
			// A receiver that does not wrap a MobeelizerOrderProxy fails this cast, and the catch
			// below reports that to script.
			MobeelizerOrderProxy proxy = (MobeelizerOrderProxy) ((Proxy) thisObj)
					.getProxy();
			String arg1;
			// Extra arguments are ignored, and desc() with none reports 'Expected 1 but got 0'.
			if (args.length < 1) {
				throw new IllegalArgumentException(
						"desc: Invalid number of arguments. Expected 1 but got " + args.length);
			}
			arg1 = TypeConverter.jsObjectToJavaString(args[0], thisObj);
			MobeelizerOrderProxy javaResult = proxy.desc(arg1);
			return TypeConverter.javaObjectToJsObject(
					javaResult, this);
		} catch (Throwable throwable) {
			// This call always throws, so any failure reaches script as a runtime exception and
			// the return below only satisfies Java.
			Context.throwAsScriptRuntimeEx(throwable);
		}
		return Undefined.instance;
	}

	/**
	 * Same checks and conversion as desc, differing only in calling proxy.asc.
	 */
	public Object asc(Context context, Scriptable thisObj, Object[] args) {
		if (DBG) {
			Log.d(TAG, "asc()");
		}
		try {
			MobeelizerOrderProxy proxy = (MobeelizerOrderProxy) ((Proxy) thisObj)
					.getProxy();
			String arg1;
			if (args.length < 1) {
				throw new IllegalArgumentException(
						"asc: Invalid number of arguments. Expected 1 but got " + args.length);
			}
			arg1 = TypeConverter.jsObjectToJavaString(args[0], thisObj);
			MobeelizerOrderProxy javaResult = proxy.asc(arg1);
			return TypeConverter.javaObjectToJsObject(
					javaResult, this);
		} catch (Throwable throwable) {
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
			// Picks a candidate by name length, then confirms the full name: 'asc' gives 3, but
			// 'abc' matches only the length and gives 0.
			if (length == 3) {
				s = "asc";
				id = Id_asc;
			} else if (length == 4) {
				s = "desc";
				id = Id_desc;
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
		case Id_desc:
			arity = 1;
			name = "desc";
			break;
		case Id_asc:
			arity = 1;
			name = "asc";
			break;
		}
		// execIdCall checks the CLASS_TAG tag set here to claim the call, and arity is the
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
		for (; thisObj != null && !(thisObj instanceof MobeelizerOrderProxyPrototype); thisObj = thisObj
				.getPrototype()) {
		}
		int id = f.methodId();
		switch (id) {
		case Id_constructor:
			return jsConstructor(scope, args);
		case Id_desc:
			return desc(cx, thisObj, args);
		case Id_asc:
			return asc(cx, thisObj, args);
		}
		// Reached only for a tagged id with no case above.
		throw new IllegalArgumentException(String.valueOf(id));
	}

	@Override
	public String getClassName() {
		return CLASS_TAG;
	}
}
