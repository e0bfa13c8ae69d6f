/*
 * Exposes a Java entity proxy to Rhino JavaScript as a prototype object whose methods read and
 * write an entity's owner, model, guid, named fields and its modified, deleted and conflicted
 * flags. Rhino resolves a property name to a numeric id through findPrototypeId, creates the
 * function for that id in initPrototypeId, and routes each call through execIdCall to one wrapper
 * method. Each wrapper unwraps the MobeelizerEntityProxy held by the script object, checks the
 * argument count and sometimes the type, converts values with TypeConverter and forwards the call.
 * Any Java failure becomes a script exception. One shared instance is kept in a static field until
 * dispose clears it, and it sits between entity objects and the base Kroll prototype in the
 * prototype chain.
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

/**
 * Class wrapper for using MobeelizerEntityProxy in Titanium (with its prototype methods).
 */
public class MobeelizerEntityProxyPrototype extends KrollProxyPrototype
{
	/**
	 * Read once when the class loads and used to guard each Log.d call below, so changing the
	 * Titanium log setting later has no effect on this class.
	 */
	private static final boolean DBG = TiConfig.LOGD;
	private static final String TAG = "MobeelizerEntityProxyPrototype";
	/**
	 * Tag attached to every function this class registers in initPrototypeId; execIdCall uses it
	 * to tell its own functions from inherited ones, and getClassName reports it.
	 */
	private static final String CLASS_TAG = "MobeelizerEntityProxy";

	/**
	 * The shared prototype for entity objects: set by the first construction of exactly this
	 * class, read by getPrototype, and cleared by dispose.
	 */
	private static MobeelizerEntityProxyPrototype mobeelizerEntityProxyPrototype;

	public static MobeelizerEntityProxyPrototype getProxyPrototype()
	{
		return mobeelizerEntityProxyPrototype;
	}

	/**
	 * After this, the next construction of this class becomes the shared prototype again; until
	 * then getPrototype on instances built earlier returns null.
	 */
	public static void dispose()
	{
		if (DBG) {
			Log.d(TAG, "dispose()");
		}
		mobeelizerEntityProxyPrototype = null;
	}

	public MobeelizerEntityProxyPrototype()
	{
		// Only the first instance of this exact class registers itself, so a subclass instance or
		// a later copy never replaces the shared prototype or registers the class a second time.
		if (mobeelizerEntityProxyPrototype == null && getClass().equals(MobeelizerEntityProxyPrototype.class)) {
			mobeelizerEntityProxyPrototype = this;
			KrollGeneratedBindings.registerUsedPrototypeClass(getClass());
		}
	}

	@Override
	public Scriptable getPrototype()
	{
		// Builds a two-step chain: an ordinary instance points to the shared prototype, and the
		// shared prototype points to the base Kroll prototype, so inherited Kroll methods stay
		// reachable.
		if (this == mobeelizerEntityProxyPrototype) {
			return KrollProxyPrototype.getProxyPrototype();
		} else {
			return mobeelizerEntityProxyPrototype;
		}
	}

	@Override
	protected Class<? extends Proxy> getParent()
	{
		return KrollProxyPrototype.class;
	}

	@Override
	protected KrollProxySupport createProxy(String creationUrl, Object[] args)
	{
		// New script-side entities are backed by a MobeelizerEntityProxy bound to this prototype's
		// Rhino object, with the creation URL and constructor arguments passed through.
		return KrollProxy.createProxy(MobeelizerEntityProxy.class, getRhinoObject(), args, creationUrl);
	}

	public Object getOwner(Context ctx, Scriptable thisObj, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "getOwner()");
		}
		// Same shape in each wrapper below: the cast and getProxy pull the Java entity out of the
		// script object. Any Throwable, including a failed cast or a null thisObj, is rethrown by
		// Context.throwAsScriptRuntimeEx as a JavaScript error. That call always throws, so the
		// trailing return of Undefined.instance only satisfies the compiler.
		try {
			MobeelizerEntityProxy javaProxy = (MobeelizerEntityProxy) ((Proxy) thisObj).getProxy();
			return javaProxy.getOwner();
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
		return Undefined.instance;
	}

	public Object getModel(Context ctx, Scriptable thisObj, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "getModel()");
		}
		try {
			MobeelizerEntityProxy javaProxy = (MobeelizerEntityProxy) ((Proxy) thisObj).getProxy();
			return javaProxy.getModel();
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
		return Undefined.instance;
	}

	public Object isModified(Context ctx, Scriptable thisObj, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "isModified()");
		}
		try {
			MobeelizerEntityProxy javaProxy = (MobeelizerEntityProxy) ((Proxy) thisObj).getProxy();
			return javaProxy.isModified();
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
		return Undefined.instance;
	}

	public void setOwner(Context ctx, Scriptable thisObj, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "setOwner()");
		}
		try {
			MobeelizerEntityProxy javaProxy = (MobeelizerEntityProxy) ((Proxy) thisObj).getProxy();
			// A missing argument raises IllegalArgumentException, which the catch below turns into
			// a script error; extra arguments are ignored because only args[0] is read.
			if (args.length < 1) {
				throw new IllegalArgumentException("setOwner: Invalid number of arguments. Expected 1 but got " + args.length);
			}
			// No type check here: any JavaScript value is accepted and handed to TypeConverter for
			// string conversion, unlike the Boolean setters.
			String value_ = TypeConverter.jsObjectToJavaString(args[0], thisObj);
			javaProxy.setOwner(value_);
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
	}

	public Object getField(Context ctx, Scriptable thisObj, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "getField()");
		}
		try {
			MobeelizerEntityProxy javaProxy = (MobeelizerEntityProxy) ((Proxy) thisObj).getProxy();
			if (args.length < 1) {
				throw new IllegalArgumentException("getField: Invalid number of arguments. Expected 1 but got " + args.length);
			}
			String fieldName_ = TypeConverter.jsObjectToJavaString(args[0], thisObj);
			Object javaResult_ = javaProxy.getField(fieldName_);
			// Unlike the owner, model, guid and flag getters, which return their Java value as is,
			// the field value is typed only as Object and goes through javaObjectToJsObject with
			// this prototype as scope.
			return TypeConverter.javaObjectToJsObject(javaResult_, this);
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
		return Undefined.instance;
	}

	public Object isDeleted(Context ctx, Scriptable thisObj, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "isDeleted()");
		}
		try {
			MobeelizerEntityProxy javaProxy = (MobeelizerEntityProxy) ((Proxy) thisObj).getProxy();
			return javaProxy.isDeleted();
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
		return Undefined.instance;
	}

	public void setModified(Context ctx, Scriptable thisObj, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "setModified()");
		}
		try {
			MobeelizerEntityProxy javaProxy = (MobeelizerEntityProxy) ((Proxy) thisObj).getProxy();
			if (args.length < 1) {
				throw new IllegalArgumentException("setModified: Invalid number of arguments. Expected 1 but got " + args.length);
			}
			// Requires a real Boolean: a JavaScript number such as 1 or the string "true" is
			// rejected here and logged at error level before the throw, rather than being coerced.
			if (!(args[0] instanceof Boolean)) {
				String errorMessage = "Invalid value, expected type Boolean, got: " + args[0];
				Log.e(TAG, errorMessage);
				throw new IllegalArgumentException(errorMessage);
			}
			boolean value_ = TypeConverter.jsObjectToJavaBoolean(args[0], thisObj);
			javaProxy.setModified(value_);
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
	}

	public void setModel(Context ctx, Scriptable thisObj, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "setModel()");
		}
		try {
			MobeelizerEntityProxy javaProxy = (MobeelizerEntityProxy) ((Proxy) thisObj).getProxy();
			if (args.length < 1) {
				throw new IllegalArgumentException("setModel: Invalid number of arguments. Expected 1 but got " + args.length);
			}
			String value_ = TypeConverter.jsObjectToJavaString(args[0], thisObj);
			javaProxy.setModel(value_);
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
	}

	public void setDeleted(Context ctx, Scriptable thisObj, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "setDeleted()");
		}
		try {
			MobeelizerEntityProxy javaProxy = (MobeelizerEntityProxy) ((Proxy) thisObj).getProxy();
			if (args.length < 1) {
				throw new IllegalArgumentException("setDeleted: Invalid number of arguments. Expected 1 but got " + args.length);
			}
			// Same Boolean-only rule as setModified; the check runs before conversion, so
			// TypeConverter only ever sees a Boolean.
			if (!(args[0] instanceof Boolean)) {
				String errorMessage = "Invalid value, expected type Boolean, got: " + args[0];
				Log.e(TAG, errorMessage);
				throw new IllegalArgumentException(errorMessage);
			}
			boolean value_ = TypeConverter.jsObjectToJavaBoolean(args[0], thisObj);
			javaProxy.setDeleted(value_);
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
	}

	public Object getGuid(Context ctx, Scriptable thisObj, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "getGuid()");
		}
		try {
			MobeelizerEntityProxy javaProxy = (MobeelizerEntityProxy) ((Proxy) thisObj).getProxy();
			return javaProxy.getGuid();
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
		return Undefined.instance;
	}

	public void setGuid(Context ctx, Scriptable thisObj, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "setGuid()");
		}
		try {
			MobeelizerEntityProxy javaProxy = (MobeelizerEntityProxy) ((Proxy) thisObj).getProxy();
			if (args.length < 1) {
				throw new IllegalArgumentException("setGuid: Invalid number of arguments. Expected 1 but got " + args.length);
			}
			String guid_ = TypeConverter.jsObjectToJavaString(args[0], thisObj);
			javaProxy.setGuid(guid_);
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
	}

	/**
	 * Distinct from Object.toString(): this overload is the script method toString with arity 0,
	 * and it returns the Java entity's own toString text.
	 */
	public Object toString(Context ctx, Scriptable thisObj, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "toString()");
		}
		try {
			MobeelizerEntityProxy javaProxy = (MobeelizerEntityProxy) ((Proxy) thisObj).getProxy();
			return javaProxy.toString();
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
		return Undefined.instance;
	}

	public void setConflicted(Context ctx, Scriptable thisObj, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "setConflicted()");
		}
		try {
			MobeelizerEntityProxy javaProxy = (MobeelizerEntityProxy) ((Proxy) thisObj).getProxy();
			if (args.length < 1) {
				throw new IllegalArgumentException("setConflicted: Invalid number of arguments. Expected 1 but got " + args.length);
			}
			// Same Boolean-only rule as the other flag setters.
			if (!(args[0] instanceof Boolean)) {
				String errorMessage = "Invalid value, expected type Boolean, got: " + args[0];
				Log.e(TAG, errorMessage);
				throw new IllegalArgumentException(errorMessage);
			}
			boolean value_ = TypeConverter.jsObjectToJavaBoolean(args[0], thisObj);
			javaProxy.setConflicted(value_);
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
	}

	public void putField(Context ctx, Scriptable thisObj, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "putField()");
		}
		try {
			MobeelizerEntityProxy javaProxy = (MobeelizerEntityProxy) ((Proxy) thisObj).getProxy();
			// Both the name and the value are required; the value may be any JavaScript value, and
			// its Java type is whatever jsObjectToJavaObject produces.
			if (args.length < 2) {
				throw new IllegalArgumentException("putField: Invalid number of arguments. Expected 2 but got " + args.length);
			}
			String fieldName_ = TypeConverter.jsObjectToJavaString(args[0], thisObj);
			Object value_ = TypeConverter.jsObjectToJavaObject(args[1], thisObj);
			javaProxy.putField(fieldName_, value_);
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
	}

	public Object isConflicted(Context ctx, Scriptable thisObj, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "isConflicted()");
		}
		try {
			MobeelizerEntityProxy javaProxy = (MobeelizerEntityProxy) ((Proxy) thisObj).getProxy();
			return javaProxy.isConflicted();
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
		return Undefined.instance;
	}

	/**
	 * Ids 1 to 16 name the script-visible functions. Adding a method needs a new id here and
	 * matching cases in findPrototypeId, initPrototypeId and execIdCall.
	 */
	private static final int Id_constructor = 1,
	Id_getOwner = 2,
	Id_getModel = 3,
	Id_isModified = 4,
	Id_setOwner = 5,
	Id_getField = 6,
	Id_isDeleted = 7,
	Id_setModified = 8,
	Id_setModel = 9,
	Id_setDeleted = 10,
	Id_getGuid = 11,
	Id_setGuid = 12,
	Id_toString = 13,
	Id_setConflicted = 14,
	Id_putField = 15,
	Id_isConflicted = 16;
	/**
	 * Must stay equal to the largest id above, because getMaxPrototypeId reports it to Rhino as
	 * the upper bound of prototype ids.
	 */
	public static final int MAX_PROTOTYPE_ID = 16,
	MAX_INSTANCE_ID = -1;

	@Override
	protected int getMaxPrototypeId()
	{
		return MAX_PROTOTYPE_ID;
	}

	@Override
	protected int findPrototypeId(String s)
	{
		// Narrows by length, then by a distinguishing character, and confirms with a full
		// comparison. Example: "getModel" has length 8, charAt(0) 'g' and charAt(7) 'l', so id
		// becomes 3 once equals matches. "getFoold" reaches the 'd' branch, sets 6 and fails
		// equals, so id returns to 0.
		int id = 0;
		switch (s.length()) {
		case 7:
			switch (s.charAt(0)) {
			case 'g':
				X: {
					final String X = "getGuid";
					id = Id_getGuid;
					// The identity test is a shortcut for an interned name; equals decides in
					// every other case, and on a mismatch id drops back to 0.
					if (X == s || X.equals(s)) {
						break X;
					}
					id = 0;
				}
				break;
			case 's':
				X: {
					final String X = "setGuid";
					id = Id_setGuid;
					if (X == s || X.equals(s)) {
						break X;
					}
					id = 0;
				}
				break;
			}
			break;
		case 8:
			switch (s.charAt(0)) {
			case 'g':
				// Index 7 is the last character of an eight-letter name and is enough to separate
				// getField ('d'), getModel ('l') and getOwner ('r'); any other character leaves id
				// at 0.
				switch (s.charAt(7)) {
				case 'd':
					X: {
						final String X = "getField";
						id = Id_getField;
						if (X == s || X.equals(s)) {
							break X;
						}
						id = 0;
					}
					break;
				case 'l':
					X: {
						final String X = "getModel";
						id = Id_getModel;
						if (X == s || X.equals(s)) {
							break X;
						}
						id = 0;
					}
					break;
				case 'r':
					X: {
						final String X = "getOwner";
						id = Id_getOwner;
						if (X == s || X.equals(s)) {
							break X;
						}
						id = 0;
					}
					break;
				}
				break;
			case 'p':
				X: {
					final String X = "putField";
					id = Id_putField;
					if (X == s || X.equals(s)) {
						break X;
					}
					id = 0;
				}
				break;
			case 's':
				// setModel ends in 'l' and setOwner in 'r'; an eight-letter name starting with 's'
				// that ends otherwise is not found.
				switch (s.charAt(7)) {
				case 'l':
					X: {
						final String X = "setModel";
						id = Id_setModel;
						if (X == s || X.equals(s)) {
							break X;
						}
						id = 0;
					}
					break;
				case 'r':
					X: {
						final String X = "setOwner";
						id = Id_setOwner;
						if (X == s || X.equals(s)) {
							break X;
						}
						id = 0;
					}
					break;
				}
				break;
			case 't':
				X: {
					final String X = "toString";
					id = Id_toString;
					if (X == s || X.equals(s)) {
						break X;
					}
					id = 0;
				}
				break;
			}
			break;
		// Only one nine-letter name exists, so equals alone decides; the same holds for lengths 12
		// and 13 below.
		case 9:
			X: {
				final String X = "isDeleted";
				id = Id_isDeleted;
				if (X == s || X.equals(s)) {
					break X;
				}
				id = 0;
			}
			break;
		case 10:
			switch (s.charAt(0)) {
			case 'i':
				X: {
					final String X = "isModified";
					id = Id_isModified;
					if (X == s || X.equals(s)) {
						break X;
					}
					id = 0;
				}
				break;
			case 's':
				X: {
					final String X = "setDeleted";
					id = Id_setDeleted;
					if (X == s || X.equals(s)) {
						break X;
					}
					id = 0;
				}
				break;
			}
			break;
		case 11:
			switch (s.charAt(0)) {
			// The two eleven-letter names, constructor and setModified, differ in their first
			// letter.
			case 'c':
				X: {
					final String X = "constructor";
					id = Id_constructor;
					if (X == s || X.equals(s)) {
						break X;
					}
					id = 0;
				}
				break;
			case 's':
				X: {
					final String X = "setModified";
					id = Id_setModified;
					if (X == s || X.equals(s)) {
						break X;
					}
					id = 0;
				}
				break;
			}
			break;
		case 12:
			X: {
				final String X = "isConflicted";
				id = Id_isConflicted;
				if (X == s || X.equals(s)) {
					break X;
				}
				id = 0;
			}
			break;
		case 13:
			X: {
				final String X = "setConflicted";
				id = Id_setConflicted;
				if (X == s || X.equals(s)) {
					break X;
				}
				id = 0;
			}
			break;
		}
		// 0 means the name is not one of this class's prototype methods.
		return id;
	}

	@Override
	protected void initPrototypeId(int id)
	{
		String s;
		int arity;
		// arity becomes the JavaScript function's length property: 0 for getters, 1 for
		// single-value setters and getField, and 2 for putField.
		switch (id) {
		case Id_constructor:
			arity = 0;
			s = "constructor";
			break;
		case Id_getOwner:
			arity = 0;
			s = "getOwner";
			break;
		case Id_getModel:
			arity = 0;
			s = "getModel";
			break;
		case Id_isModified:
			arity = 0;
			s = "isModified";
			break;
		case Id_setOwner:
			arity = 1;
			s = "setOwner";
			break;
		case Id_getField:
			arity = 1;
			s = "getField";
			break;
		case Id_isDeleted:
			arity = 0;
			s = "isDeleted";
			break;
		case Id_setModified:
			arity = 1;
			s = "setModified";
			break;
		case Id_setModel:
			arity = 1;
			s = "setModel";
			break;
		case Id_setDeleted:
			arity = 1;
			s = "setDeleted";
			break;
		case Id_getGuid:
			arity = 0;
			s = "getGuid";
			break;
		case Id_setGuid:
			arity = 1;
			s = "setGuid";
			break;
		case Id_toString:
			arity = 0;
			s = "toString";
			break;
		case Id_setConflicted:
			arity = 1;
			s = "setConflicted";
			break;
		case Id_putField:
			arity = 2;
			s = "putField";
			break;
		case Id_isConflicted:
			arity = 0;
			s = "isConflicted";
			break;
		// Ids not defined here belong to the parent prototype and are set up there.
		default:
			super.initPrototypeId(id);
			return;
		}
		// Registering with CLASS_TAG is what lets execIdCall recognize these functions later.
		initPrototypeMethod(CLASS_TAG, id, s, arity);
	}

	@Override
	public Object execIdCall(IdFunctionObject f, Context ctx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Functions without this class's tag were registered by a parent class and are dispatched
		// there.
		if (!f.hasTag(CLASS_TAG)) {
			return super.execIdCall(f, ctx, scope, thisObj, args);
		}
		// Walks up the prototype chain until it reaches an instance of this class, so a call made
		// on a proxy object or a subclass instance dispatches here; if none is found thisObj ends
		// as null.
		while (thisObj != null && !(thisObj instanceof MobeelizerEntityProxyPrototype)) {
			thisObj = thisObj.getPrototype();
		}

		int methodId = f.methodId();
		switch (methodId) {
		// Uses the inherited JavaScript constructor with the call's scope, not the resolved
		// thisObj.
		case Id_constructor:
			return jsConstructor(scope, args);
		case Id_getOwner:
			return getOwner(ctx, thisObj, args);
		case Id_getModel:
			return getModel(ctx, thisObj, args);
		case Id_isModified:
			return isModified(ctx, thisObj, args);
		// Setters have no result, so the script call evaluates to undefined.
		case Id_setOwner:
			setOwner(ctx, thisObj, args);
			return Undefined.instance;
		case Id_getField:
			return getField(ctx, thisObj, args);
		case Id_isDeleted:
			return isDeleted(ctx, thisObj, args);
		case Id_setModified:
			setModified(ctx, thisObj, args);
			return Undefined.instance;
		case Id_setModel:
			setModel(ctx, thisObj, args);
			return Undefined.instance;
		case Id_setDeleted:
			setDeleted(ctx, thisObj, args);
			return Undefined.instance;
		case Id_getGuid:
			return getGuid(ctx, thisObj, args);
		case Id_setGuid:
			setGuid(ctx, thisObj, args);
			return Undefined.instance;
		case Id_toString:
			return toString(ctx, thisObj, args);
		case Id_setConflicted:
			setConflicted(ctx, thisObj, args);
			return Undefined.instance;
		case Id_putField:
			putField(ctx, thisObj, args);
			return Undefined.instance;
		case Id_isConflicted:
			return isConflicted(ctx, thisObj, args);
		default:
			// Reached only for a tagged function whose id has no case here; thrown directly, not
			// through throwAsScriptRuntimeEx.
			throw new IllegalArgumentException(String.valueOf(methodId));
		}
	}

	/**
	 * Returns the same tag used to register and recognize this class's functions.
	 */
	public String getClassName()
	{
		return CLASS_TAG;
	}
}
