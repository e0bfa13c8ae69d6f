/*
 * Binds the module to the Rhino script engine. Script calls of getDatabase and createFile reach
 * execIdCall, which finds the module object on the this chain and calls the Java method of the
 * same name, converting arguments and results between script and Java values. The first instance
 * built of exactly this class is kept in a static field as the shared prototype that every other
 * instance chains to, and dispose clears it so that the next instance takes its place. Any
 * exception thrown on the Java side reaches the script as a script error.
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

/**
 * Rhino prototype exposing the module's getDatabase and createFile methods to script; the first
 * plain instance built becomes the shared prototype.
 */
public class MobeelizerModulePrototype extends KrollProxyPrototype {

	/**
	 * TiConfig.LOGD switches on the debug log line for each call and for dispose.
	 */
	private static final boolean DBG = TiConfig.LOGD;
	private static final String TAG = "MobeelizerModulePrototype";
	private static final String CLASS_TAG = "MobeelizerModule";
	/**
	 * Shared prototype; null before the first instance is built and after dispose.
	 */
	private static MobeelizerModulePrototype mobeelizerModulePrototype;
	private static final int Id_constructor = 1;
	private static final int Id_getDatabase = 2;
	private static final int Id_createFile = 3;
	public static final int MAX_PROTOTYPE_ID = 3;
	public static final int MAX_INSTANCE_ID = -1;

	public static MobeelizerModulePrototype getProxyPrototype() {
		return mobeelizerModulePrototype;
	}

	public static void dispose() {
		if (DBG) {
			Log.d(TAG, "dispose()");
		}
		mobeelizerModulePrototype = null;
	}

	public MobeelizerModulePrototype() {
		// A subclass instance, or any instance after the first, never replaces the shared one, so
		// one prototype object and one class registration hold until dispose.
		if (mobeelizerModulePrototype == null && getClass().equals(MobeelizerModulePrototype.class)) {
			mobeelizerModulePrototype = this;
			KrollGeneratedBindings.registerUsedPrototypeClass(getClass());
		}
	}

	@Override
	public Scriptable getPrototype() {
		// The shared prototype chains to the base proxy prototype and every other instance chains
		// to the shared one, which is how each module object reaches getDatabase and createFile.
		if (this == mobeelizerModulePrototype) {
			return KrollProxyPrototype.getProxyPrototype();
		}
		return mobeelizerModulePrototype;
	}

	@Override
	protected Class<? extends Proxy> getParent() {
		return KrollProxyPrototype.class;
	}

	@Override
	protected KrollProxySupport createProxy(String creationUrl, Object[] args) {
		// Makes the Java module for a script construction, passing on the script arguments and the
		// creation URL.
		return KrollProxy.createProxy(MobeelizerModule.class, getRhinoObject(), args, creationUrl);
	}

	public Object getDatabase(Context context, Scriptable thisObj, Object[] args) {
		if (DBG) {
			Log.d(TAG, "getDatabase()");
		}
		try {
			// thisObj must wrap a module; if the cast fails, it is caught below like any other
			// failure.
			MobeelizerModule proxy = (MobeelizerModule) ((Proxy) thisObj).getProxy();
			MobeelizerDatabaseProxy javaResult = proxy.getDatabase();
			return TypeConverter.javaObjectToJsObject(javaResult, this);
		} catch (Throwable throwable) {
			// Rethrows every failure as a script error; throwAsScriptRuntimeEx throws, so the
			// return after the try only completes the method.
			Context.throwAsScriptRuntimeEx(throwable);
		}
		return Undefined.instance;
	}

	public Object createFile(Context context, Scriptable thisObj, Object[] args) {
		if (DBG) {
			Log.d(TAG, "createFile()");
		}
		try {
			MobeelizerModule proxy = (MobeelizerModule) ((Proxy) thisObj).getProxy();
			// Fewer than two arguments fails before any conversion; arguments after the second are
			// ignored.
			if (args.length < 2) {
				throw new IllegalArgumentException("createFile: Invalid number of arguments. Expected 2 but got "
						+ args.length);
			}
			String name = TypeConverter.jsObjectToJavaString(args[0], thisObj);
			// A value that is not a blob fails this cast, and the failure is raised as a script
			// error.
			TiBlob blob = (TiBlob) TypeConverter.jsObjectToJavaObject(args[1], thisObj);
			MobeelizerFileProxy javaResult = proxy.createFile(name, blob);
			return TypeConverter.javaObjectToJsObject(javaResult, this);
		} catch (Throwable throwable) {
			Context.throwAsScriptRuntimeEx(throwable);
		}
		return Undefined.instance;
	}

	@Override
	protected int getMaxPrototypeId() {
		return MAX_PROTOTYPE_ID;
	}

	/**
	 * Length picks the candidate, and the first letter where two names share a length; a full
	 * compare confirms it.
	 */
	@Override
	protected int findPrototypeId(String name) {
		int id = 0;
		String s = null;
		if (name.length() == 10) {
			s = "createFile";
			id = Id_createFile;
		} else if (name.length() == 11 && name.charAt(0) == 'g') {
			s = "getDatabase";
			id = Id_getDatabase;
		} else if (name.length() == 11) {
			s = "constructor";
			id = Id_constructor;
		}
		// s != name is an identity check before equals. A mismatch of the same length, such as
		// "getDatabank", sets id back to 0, and a name of any other length never sets s, so it
		// returns 0 as well.
		if (s != null && s != name && !s.equals(name)) {
			id = 0;
		}
		return id;
	}

	@Override
	protected void initPrototypeId(int id) {
		String name;
		int arity;
		switch (id) {
		// Ids this prototype does not define go to the parent prototype.
		default:
			super.initPrototypeId(id);
			return;
		case Id_constructor:
			arity = 0;
			name = "constructor";
			break;
		case Id_getDatabase:
			arity = 0;
			name = "getDatabase";
			break;
		case Id_createFile:
			arity = 2;
			name = "createFile";
			break;
		}
		// arity is the number of parameters declared for the script function: 2 for createFile and
		// 0 for the other two.
		initPrototypeMethod(CLASS_TAG, id, name, arity);
	}

	@Override
	public Object execIdCall(IdFunctionObject f, Context cx, Scriptable scope,
			Scriptable thisObj, Object[] args) {
		// Functions tagged by another class are left to the parent prototype.
		if (!f.hasTag(CLASS_TAG)) {
			return super.execIdCall(f, cx, scope, thisObj, args);
		}
		// Walk up the prototype chain until an instance of this prototype is found
		while (thisObj != null && !(thisObj instanceof MobeelizerModulePrototype)) {
			thisObj = thisObj.getPrototype();
		}
		// By now thisObj is the first object on the chain that is an instance of this prototype,
		// so a call through an object that inherits from a module object still reaches that
		// module.
		int id = f.methodId();
		switch (id) {
		case Id_constructor:
			return jsConstructor(scope, args);
		case Id_getDatabase:
			return getDatabase(cx, thisObj, args);
		case Id_createFile:
			return createFile(cx, thisObj, args);
		}
		// Reached only for an id tagged with this class that no case handles; the id becomes the
		// message.
		throw new IllegalArgumentException(String.valueOf(id));
	}

	@Override
	public String getClassName() {
		return CLASS_TAG;
	}
}
