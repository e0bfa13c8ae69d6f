/*
 * Exposes a collection of validation errors to JavaScript on Rhino through six methods and no
 * instance properties. The methods are the constructor, toString, global errors, errors for one
 * named field, whether a field is valid, and the list of invalid fields. findPrototypeId resolves
 * a call's name to an id, and initPrototypeId sets up the function for that id. execIdCall then
 * routes the call to a method that unwraps the receiver's MobeelizerErrorsProxy, calls it and
 * converts the result to a JavaScript value. The first instance of this exact class is kept as a
 * shared static prototype that other instances chain to until dispose clears it.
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

public class MobeelizerErrorsProxyPrototype extends KrollProxyPrototype {

	private static final boolean DBG = TiConfig.LOGD;
	private static final String TAG = "MobeelizerErrorsProxyPrototype";
	private static final String CLASS_TAG = "MobeelizerErrorsProxy";

	/**
	 * Shared prototype slot; the constructor fills it once and dispose empties it so a later
	 * instance can fill it again.
	 */
	private static MobeelizerErrorsProxyPrototype mobeelizerErrorsProxyPrototype;

	public static MobeelizerErrorsProxyPrototype getProxyPrototype() {
		return mobeelizerErrorsProxyPrototype;
	}

	public static void dispose() {
		if (DBG) {
			Log.d(TAG, "dispose()");
		}
		mobeelizerErrorsProxyPrototype = null;
	}

	public MobeelizerErrorsProxyPrototype() {
		// Only a plain instance of this class takes the empty slot; subclasses and later instances
		// just chain to the one stored.
		if (mobeelizerErrorsProxyPrototype == null && this.getClass().equals(MobeelizerErrorsProxyPrototype.class)) {
			mobeelizerErrorsProxyPrototype = this;
			KrollGeneratedBindings.registerUsedPrototypeClass(this.getClass());
		}
	}

	@Override
	public Scriptable getPrototype() {
		// The shared instance links to the base Kroll prototype, and every other instance links to
		// the shared one.
		if (this == mobeelizerErrorsProxyPrototype) {
			return KrollProxyPrototype.getProxyPrototype();
		} else {
			return mobeelizerErrorsProxyPrototype;
		}
	}

	@Override
	protected Class<? extends Proxy> getParent() {
		return KrollProxyPrototype.class;
	}

	@Override
	protected KrollProxySupport createProxy(String creationUrl, Object[] args) {
		return KrollProxy.createProxy(MobeelizerErrorsProxy.class, getRhinoObject(), args, creationUrl);
	}

	public String getClassName() {
		return CLASS_TAG;
	}

	// method IDs
	private static final int Id_constructor = 1;
	/**
	 * Method ids are dense from 1 to MAX_PROTOTYPE_ID; the switches in findPrototypeId,
	 * initPrototypeId and execIdCall must all agree with them.
	 */
	private static final int Id_getGlobalErrors = 2;
	private static final int Id_getFieldErrors = 3;
	private static final int Id_toString = 4;
	private static final int Id_isFieldValid = 5;
	private static final int Id_getInvalidFields = 6;

	public static final int MAX_PROTOTYPE_ID = 6;
	public static final int MAX_INSTANCE_ID = -1;

	public Object getGlobalErrors(Context context, Scriptable thisObj, Object[] args) {
		if (DBG) {
			Log.d(TAG, "getGlobalErrors()");
		}

		try {
			MobeelizerErrorsProxy proxy = (MobeelizerErrorsProxy) ((Proxy) thisObj).getProxy();
			Object result = proxy.getGlobalErrors();
			// The result is converted in this prototype's scope; args is not used.
			return TypeConverter.javaObjectToJsObject(result, this);

		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
		return Undefined.instance;
	}

	public Object getFieldErrors(Context context, Scriptable thisObj, Object[] args) {
		if (DBG) {
			Log.d(TAG, "getFieldErrors()");
		}

		try {
			MobeelizerErrorsProxy proxy = (MobeelizerErrorsProxy) ((Proxy) thisObj).getProxy();
			String fieldArg0 = null;
			// One argument is required and extra ones are ignored; a missing one becomes a script
			// error through the catch below. The argument is converted to a Java String before the
			// lookup.
			if (args.length > 0) {
				fieldArg0 = TypeConverter.jsObjectToJavaString(args[0], thisObj);
			} else {
				throw new IllegalArgumentException("getFieldErrors: Invalid number of arguments. Expected 1 but got " + args.length);
			}

			Object result = proxy.getFieldErrors(fieldArg0);
			return TypeConverter.javaObjectToJsObject(result, this);

		} catch (Throwable t) {
			// throwAsScriptRuntimeEx always throws, so the return below only satisfies Java.
			Context.throwAsScriptRuntimeEx(t);
		}
		return Undefined.instance;
	}

	public Object toString(Context context, Scriptable thisObj, Object[] args) {
		if (DBG) {
			Log.d(TAG, "toString()");
		}

		try {
			MobeelizerErrorsProxy proxy = (MobeelizerErrorsProxy) ((Proxy) thisObj).getProxy();
			return proxy.toString();

		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
		return Undefined.instance;
	}

	public Object isFieldValid(Context context, Scriptable thisObj, Object[] args) {
		if (DBG) {
			Log.d(TAG, "isFieldValid()");
		}

		try {
			MobeelizerErrorsProxy proxy = (MobeelizerErrorsProxy) ((Proxy) thisObj).getProxy();
			String fieldArg0 = null;
			if (args.length > 0) {
				fieldArg0 = TypeConverter.jsObjectToJavaString(args[0], thisObj);
			} else {
				throw new IllegalArgumentException("isFieldValid: Invalid number of arguments. Expected 1 but got " + args.length);
			}

			// The proxy's answer is returned as is, without passing through TypeConverter.
			return proxy.isFieldValid(fieldArg0);

		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
		return Undefined.instance;
	}

	public Object getInvalidFields(Context context, Scriptable thisObj, Object[] args) {
		if (DBG) {
			Log.d(TAG, "getInvalidFields()");
		}

		try {
			MobeelizerErrorsProxy proxy = (MobeelizerErrorsProxy) ((Proxy) thisObj).getProxy();
			String[] result = proxy.getInvalidFields();
			// The String array is turned into a JavaScript array in this object's scope.
			return TypeConverter.javaStringArrayToJsArray(result, this);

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
		// Each name here has a distinct length, so length alone picks one candidate:
		// "getFieldErrors" has 14 characters and yields 3, whereas another 14-character name fails
		// the compare below and yields 0.
		switch (s.length()) {
		case 8:
			X = "toString";
			id = Id_toString;
			break;
		case 11:
			X = "constructor";
			id = Id_constructor;
			break;
		case 12:
			X = "isFieldValid";
			id = Id_isFieldValid;
			break;
		case 14:
			X = "getFieldErrors";
			id = Id_getFieldErrors;
			break;
		case 15:
			X = "getGlobalErrors";
			id = Id_getGlobalErrors;
			break;
		case 16:
			X = "getInvalidFields";
			id = Id_getInvalidFields;
			break;
		}

		// The same reference matches at once; otherwise equals must hold, or the id is reset to 0.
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
		case Id_getGlobalErrors:
			name = "getGlobalErrors";
			length = 0;
			break;
		case Id_getFieldErrors:
			name = "getFieldErrors";
			// A length of 1 is the arity reported to script for the two methods that take a field
			// name; the rest report 0.
			length = 1;
			break;
		case Id_toString:
			name = "toString";
			length = 0;
			break;
		case Id_isFieldValid:
			name = "isFieldValid";
			length = 1;
			break;
		case Id_getInvalidFields:
			name = "getInvalidFields";
			length = 0;
			break;
		default:
			// Ids outside this class's range are set up by the parent.
			super.initPrototypeId(id);
			return;
		}
		initPrototypeMethod(CLASS_TAG, id, name, length);
	}

	public Object execIdCall(IdFunctionObject f, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		if (!f.hasTag(CLASS_TAG)) {
			return super.execIdCall(f, cx, scope, thisObj, args);
		}
		// Climbs from the receiver to the first object of this class; a receiver with none on its
		// chain leaves thisObj null, and the called method's cast then fails inside its try.
		for (; thisObj != null; thisObj = thisObj.getPrototype()) {
			if (thisObj instanceof MobeelizerErrorsProxyPrototype) {
				break;
			}
		}
		int id = f.methodId();
		switch (id) {
		case Id_constructor:
			return jsConstructor(scope, args);

		case Id_getGlobalErrors:
			return getGlobalErrors(cx, thisObj, args);

		case Id_getFieldErrors:
			return getFieldErrors(cx, thisObj, args);

		case Id_toString:
			return toString(cx, thisObj, args);

		case Id_isFieldValid:
			return isFieldValid(cx, thisObj, args);

		case Id_getInvalidFields:
			return getInvalidFields(cx, thisObj, args);

		}
		// Reached only for an id carrying this class's tag that the switch does not list.
		throw new IllegalArgumentException(String.valueOf(id));
	}

}
