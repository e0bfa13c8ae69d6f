/*
 * Exposes restriction-building operations to JavaScript running in Rhino under the Kroll runtime,
 * backed by a native MobeelizerRestrictionProxy. Rhino resolves a property name to a numeric id
 * with findPrototypeId, registers that id's name and arity with initPrototypeId, and on a call
 * routes it through execIdCall to one wrapper per method. Each wrapper unwraps the native proxy
 * behind the script object, converts the JS arguments with TypeConverter, calls the matching Java
 * method, and converts the returned proxy back to a JS object. A static singleton, set by the
 * first constructor of this exact class and cleared by dispose(), anchors the prototype chain that
 * every other instance points to.
 */
package ti.mobeelizer.sdk;

import java.util.HashMap;

import org.appcelerator.kroll.KrollDict;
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
 * Prototype whose methods are located by integer id rather than reflection, so every name must
 * agree across the Id_ constants, findPrototypeId, initPrototypeId and execIdCall.
 */
public class MobeelizerRestrictionProxyPrototype extends KrollProxyPrototype {
	
	/**
	 * Copied once from TiConfig.LOGD at class load; every Log.d call in this class is guarded by
	 * it, so debug logging costs only a boolean test when it is off.
	 */
	private final static boolean DBG = TiConfig.LOGD;
	
	private final static String TAG = "MobeelizerRestrictionProxyPrototype";
	
	/**
	 * Serves both as the JS class name and as the tag attached to every method registered here;
	 * execIdCall checks that tag to decide whether a call belongs to this class or to the parent
	 * prototype.
	 */
	private final static String CLASS_TAG = "MobeelizerRestrictionProxy";
	
// Start of Mobeelizer prototype
	private static MobeelizerRestrictionProxyPrototype mobeelizerRestrictionProxyPrototype = null; 

	/**
	 * Returns the instance recorded by the first constructor of this exact class, or null if none
	 * has run yet or dispose() has cleared it.
	 */
	public static MobeelizerRestrictionProxyPrototype getProxyPrototype(){
		return mobeelizerRestrictionProxyPrototype;
	}

	/**
	 * Clears the static singleton so the next construction records and registers a fresh one. An
	 * instance built earlier keeps no reference to itself as the singleton, so after this its
	 * getPrototype() returns null.
	 */
	public static void dispose(){
	    if(DBG) {
            Log.d(TAG,  "dispose()");
        }
		mobeelizerRestrictionProxyPrototype = null;
	}
// End of Mobeelizer prototype	

	public MobeelizerRestrictionProxyPrototype()
	{
		// getClass().equals rather than instanceof, so a subclass instance never becomes the
		// singleton; only the first exact-class instance is stored and registered with
		// KrollGeneratedBindings, and later instances skip both steps.
		if(mobeelizerRestrictionProxyPrototype == null && getClass().equals(MobeelizerRestrictionProxyPrototype.class)) {
			mobeelizerRestrictionProxyPrototype = this;
			KrollGeneratedBindings.registerUsedPrototypeClass(getClass());
		}
		// These constants sit outside the singleton check, so they are defined on every instance.
		// Their values are plain strings, the same type like() accepts for its optional third
		// argument.
		putConst("MATCH_MODE_START", this, "START");
		putConst("MATCH_MODE_END", this, "END");
		putConst("MATCH_MODE_ANYWHERE", this, "ANYWHERE");
		putConst("MATCH_MODE_EXACT", this, "EXACT");
	}
	
	/**
	 * Rhino uses this bound to scan prototype ids from 1 up to the returned value; it returns
	 * Id_eq, currently 32 and equal to MAX_PROTOTYPE_ID, so a method added with a higher id must
	 * also raise this return.
	 */
	@Override
	protected int getMaxPrototypeId() {
		return Id_eq; 
	}
	
	/**
	 * Builds a two-level chain: the singleton links to the base Kroll proxy prototype, and any
	 * other instance links to the singleton. Method lookups on a non-singleton instance therefore
	 * fall through to the singleton's registered functions.
	 */
	@Override
	public Scriptable getPrototype()
	{
	    if(this == mobeelizerRestrictionProxyPrototype) {
            return KrollProxyPrototype.getProxyPrototype();
        } else {
        	return mobeelizerRestrictionProxyPrototype;
        }
	}

	@Override
	protected Class<? extends Proxy> getParent()
	{
		return KrollProxyPrototype.class;
	}

	/**
	 * Invoked when a script constructs a restriction; builds the native MobeelizerRestrictionProxy
	 * tied to this prototype's Rhino object, passing the raw creation arguments and the creation
	 * URL through unchanged.
	 */
	@Override
	protected KrollProxySupport createProxy(String creationUrl, Object[] creationArguments)
	{
		return KrollProxy.createProxy(MobeelizerRestrictionProxy.class, getRhinoObject(), creationArguments, creationUrl);
	}

	// dynamic methods

	public Object inArray(Context cx, Scriptable thisObj, Object[] args)
	{
	    // JS form inArray(fieldName, ...values): the first argument names the field and every
	    // remaining argument is collected into one array, so inArray('x', 1, 2, 3) yields a values
	    // array of length 3 and inArray('x') yields an empty one.
	    if(DBG) {
            Log.d(TAG,  "inArray()");
        }
	    // Every exception inside the try, including the argument-count error below, is handed to
	    // Context.throwAsScriptRuntimeEx, which throws, so the script sees a runtime error and the
	    // Undefined return exists only to satisfy the compiler.
	    try {
		// thisObj has already been walked up to a MobeelizerRestrictionProxyPrototype by
		// execIdCall; if that walk ended at null or the native object is another type, the
		// resulting exception is caught below and surfaces as a script error.
		MobeelizerRestrictionProxy instance = (MobeelizerRestrictionProxy) ((Proxy) thisObj).getProxy();
		if(args.length >= 1) {
			String fieldName = TypeConverter.jsObjectToJavaString(args[0], thisObj);
			// Because this branch requires at least one argument, args.length - 1 is never
			// negative here and the clamp to 0 never fires; with only the field name the loop runs
			// zero times.
			int optlength2 = args.length-1;
			if(optlength2 < 0) {
                optlength2 = 0;
            }
			
			Object[] values = new Object[optlength2];
			for(int i = 0; i < optlength2; ++i) {
				// Each extra argument is converted with this prototype as the scope, while the
				// field name above is converted against thisObj.
				values[i] = TypeConverter.jsObjectToJavaObject(args[1+i], this);
			}			
			// The Java side receives the collected values as one Object array, in the order the
			// script passed them.
			MobeelizerRestrictionProxy object = instance.inArray(fieldName, values);
			return TypeConverter.javaObjectToJsObject(
					object, this
			);
		} else {
			// Zero arguments end up here; the message reports the actual count, for example
			// "Expected 1 but got 0".
			throw new IllegalArgumentException("inArray: Invalid number of arguments. Expected 1 but got " + args.length);
		}
		}catch(Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
			return Undefined.instance;
		}
	}

	/**
	 * Requires one argument, the field name converted to a Java string; any further arguments are
	 * ignored.
	 */
	public Object isNull(Context cx, Scriptable thisObj, Object[] args)
	{
	    if(DBG) {
            Log.d(TAG,  "isNull()");
        }
	    try {
		MobeelizerRestrictionProxy instance = (MobeelizerRestrictionProxy) ((Proxy) thisObj).getProxy();
		if(args.length >= 1) {
			String fieldName = TypeConverter.jsObjectToJavaString(args[0], thisObj);
			MobeelizerRestrictionProxy object = instance.isNull(fieldName);
			return TypeConverter.javaObjectToJsObject(
					object, this
			);
		} else {
			throw new IllegalArgumentException("isNull: Invalid number of arguments. Expected 1 but got " + args.length);
		}
		}catch(Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
			return Undefined.instance;
		}
	}

	/**
	 * Same shape as isNull: one required field-name argument, extra arguments ignored, result
	 * wrapped back as a JS object.
	 */
	public Object isNotNull(Context cx, Scriptable thisObj, Object[] args)
	{
	    if(DBG) {
            Log.d(TAG,  "isNotNull()");
        }
	    try {
		MobeelizerRestrictionProxy instance = (MobeelizerRestrictionProxy) ((Proxy) thisObj).getProxy();
		if(args.length >= 1) {
			String fieldName = TypeConverter.jsObjectToJavaString(args[0], thisObj);
			MobeelizerRestrictionProxy object = instance.isNotNull(fieldName);
			return TypeConverter.javaObjectToJsObject(
					object, this
			);
		} else {
			throw new IllegalArgumentException("isNotNull: Invalid number of arguments. Expected 1 but got " + args.length);
		}
		}catch(Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
			return Undefined.instance;
		}
	}

	/**
	 * Takes no arguments and never inspects args, so anything the script passes is silently
	 * ignored.
	 */
	public Object isNotConflicted(Context cx, Scriptable thisObj, Object[] args)
	{
	    if(DBG) {
            Log.d(TAG,  "isNotConflicted()");
        }
	    try {
		MobeelizerRestrictionProxy instance = (MobeelizerRestrictionProxy) ((Proxy) thisObj).getProxy();
		MobeelizerRestrictionProxy object = instance.isNotConflicted();
			return TypeConverter.javaObjectToJsObject(
					object, this
			);
		}catch(Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
			return Undefined.instance;
		}
	}

	/**
	 * Unlike most wrappers here the Java call returns a MobeelizerRestrictionDisjunctionProxy,
	 * which is converted back to JS the same way as a restriction proxy; args are ignored.
	 */
	public Object disjunction(Context cx, Scriptable thisObj, Object[] args)
	{
	    if(DBG) {
            Log.d(TAG,  "disjunction()");
        }
	    try {
		MobeelizerRestrictionProxy instance = (MobeelizerRestrictionProxy) ((Proxy) thisObj).getProxy();
		MobeelizerRestrictionDisjunctionProxy object = instance.disjunction();
			return TypeConverter.javaObjectToJsObject(
					object, this
			);
		}catch(Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
			return Undefined.instance;
		}
	}

	/**
	 * Mirrors disjunction() but yields a MobeelizerRestrictionConjunctionProxy; no arguments are
	 * read.
	 */
	public Object conjunction(Context cx, Scriptable thisObj, Object[] args)
	{
	    if(DBG) {
            Log.d(TAG,  "conjunction()");
        }
	    try {
		MobeelizerRestrictionProxy instance = (MobeelizerRestrictionProxy) ((Proxy) thisObj).getProxy();
		MobeelizerRestrictionConjunctionProxy object = instance.conjunction();
			return TypeConverter.javaObjectToJsObject(
					object, this
			);
		}catch(Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
			return Undefined.instance;
		}
	}

	/**
	 * Accepts any number of arguments, including none; there is no count check, so createAnd()
	 * passes an empty conditions array and createAnd(a, b) passes one of length 2.
	 */
	public Object createAnd(Context cx, Scriptable thisObj, Object[] args)
	{
	    if(DBG) {
            Log.d(TAG,  "createAnd()");
        }
	    try {
		MobeelizerRestrictionProxy instance = (MobeelizerRestrictionProxy) ((Proxy) thisObj).getProxy();
		{

			// Subtracting 0 from a length can never go negative, so the clamp that follows has no
			// effect; every argument, starting at index 0, becomes a condition.
			int optlength1 = args.length-0;
            if(optlength1 < 0) {
                optlength1 = 0;
            }
			
			Object[] conditions = new Object[optlength1];
			for(int i = 0; i < optlength1; ++i) {
				// Elements are converted without a type check, unlike createNot, so whatever each
				// argument converts to is forwarded as it is.
				conditions[i] = TypeConverter.jsObjectToJavaObject(args[0+i], this);
			}			
			MobeelizerRestrictionProxy object = instance.createAnd(conditions);
			return TypeConverter.javaObjectToJsObject(
					object, this
			);
		}
		}catch(Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
			return Undefined.instance;
		}
	}

	/**
	 * Needs a field name and a value; the value is converted by jsObjectToJavaObject with no type
	 * check, so numbers, strings or other objects reach the Java ge unchanged. A third argument
	 * would be ignored.
	 */
	public Object ge(Context cx, Scriptable thisObj, Object[] args)
	{
	    if(DBG) {
            Log.d(TAG,  "ge()");
        }
	    try {
		MobeelizerRestrictionProxy instance = (MobeelizerRestrictionProxy) ((Proxy) thisObj).getProxy();
		if(args.length >= 2) {
			String fieldName = TypeConverter.jsObjectToJavaString(args[0], thisObj);
			Object value = TypeConverter.jsObjectToJavaObject(args[1], thisObj);
			MobeelizerRestrictionProxy object = instance.ge(fieldName, value);
			return TypeConverter.javaObjectToJsObject(
					object, this
			);
		} else {
			throw new IllegalArgumentException("ge: Invalid number of arguments. Expected 2 but got " + args.length);
		}
		}catch(Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
			return Undefined.instance;
		}
	}

	/**
	 * Same two-argument shape as ge: field name as string, comparison value as a converted Java
	 * object.
	 */
	public Object lt(Context cx, Scriptable thisObj, Object[] args)
	{
	    if(DBG) {
            Log.d(TAG,  "lt()");
        }
	    try {
		MobeelizerRestrictionProxy instance = (MobeelizerRestrictionProxy) ((Proxy) thisObj).getProxy();
		if(args.length >= 2) {
			String fieldName = TypeConverter.jsObjectToJavaString(args[0], thisObj);
			Object value = TypeConverter.jsObjectToJavaObject(args[1], thisObj);
			MobeelizerRestrictionProxy object = instance.lt(fieldName, value);
			return TypeConverter.javaObjectToJsObject(
					object, this
			);
		} else {
			throw new IllegalArgumentException("lt: Invalid number of arguments. Expected 2 but got " + args.length);
		}
		}catch(Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
			return Undefined.instance;
		}
	}

	/**
	 * One required argument, converted to a string and used as the owner to compare against.
	 */
	public Object ownerEq(Context cx, Scriptable thisObj, Object[] args)
	{
	    if(DBG) {
            Log.d(TAG,  "ownerEq()");
        }
	    try {
		MobeelizerRestrictionProxy instance = (MobeelizerRestrictionProxy) ((Proxy) thisObj).getProxy();
		if(args.length >= 1) {
			String owner = TypeConverter.jsObjectToJavaString(args[0], thisObj);
			MobeelizerRestrictionProxy object = instance.ownerEq(owner);
			return TypeConverter.javaObjectToJsObject(
					object, this
			);
		} else {
			throw new IllegalArgumentException("ownerEq: Invalid number of arguments. Expected 1 but got " + args.length);
		}
		}catch(Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
			return Undefined.instance;
		}
	}

	/**
	 * Expects one object argument holding field-value pairs; fewer than one argument raises the
	 * count error below.
	 */
	public Object allEq(Context cx, Scriptable thisObj, Object[] args)
	{
	    if(DBG) {
            Log.d(TAG,  "allEq()");
        }
	    try {
		MobeelizerRestrictionProxy instance = (MobeelizerRestrictionProxy) ((Proxy) thisObj).getProxy();
		if(args.length >= 1) {
			KrollDict map;
			// Only a Java null skips conversion and passes a null map on; JS undefined arrives as
			// Undefined.instance rather than null, so it takes the conversion path.
			if(args[0] == null) {
				map = null;
			} else {
				// The converted value is cast to HashMap before wrapping in a KrollDict; an
				// argument that does not convert to a HashMap, such as a plain number, fails the
				// cast and is reported to the script as an error.
				map = new KrollDict((HashMap) TypeConverter.jsObjectToJavaObject(args[0], thisObj));
			}
			
			MobeelizerRestrictionProxy object = instance.allEq(map);
			return TypeConverter.javaObjectToJsObject(
					object, this
			);
		} else {
			throw new IllegalArgumentException("allEq: Invalid number of arguments. Expected 1 but got " + args.length);
		}
		}catch(Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
			return Undefined.instance;
		}
	}

	/**
	 * Compares two fields of the same record, so both arguments are converted to strings: first
	 * the field, then the other field's name.
	 */
	public Object eqField(Context cx, Scriptable thisObj, Object[] args)
	{
	    if(DBG) {
            Log.d(TAG,  "eqField()");
        }
	    try {
		MobeelizerRestrictionProxy instance = (MobeelizerRestrictionProxy) ((Proxy) thisObj).getProxy();
		if(args.length >= 2) {
			String fieldName = TypeConverter.jsObjectToJavaString(args[0], thisObj);
			String otherFieldName = TypeConverter.jsObjectToJavaString(args[1], thisObj);
			MobeelizerRestrictionProxy object = instance.eqField(fieldName, otherFieldName);
			return TypeConverter.javaObjectToJsObject(
					object, this
			);
		} else {
			throw new IllegalArgumentException("eqField: Invalid number of arguments. Expected 2 but got " + args.length);
		}
		}catch(Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
			return Undefined.instance;
		}
	}

	/**
	 * Takes a single restriction to negate; extra arguments are ignored.
	 */
	public Object createNot(Context cx, Scriptable thisObj, Object[] args)
	{
	    if(DBG) {
            Log.d(TAG,  "createNot()");
        }
	    try {
		MobeelizerRestrictionProxy instance = (MobeelizerRestrictionProxy) ((Proxy) thisObj).getProxy();
		if(args.length >= 1) {

				// Rejects anything that is neither null nor a Rhino Proxy, logging at error level
				// before throwing; null passes this check and goes on to conversion.
				if(!(args[0] instanceof Proxy) && args[0] != null) {
                    String errorMsg = "Invalid value, expected type Proxy, got: " + args[0];
                    Log.e(TAG,  errorMsg);
                    throw new IllegalArgumentException(errorMsg);
                }		
			// A Proxy that wraps something other than a MobeelizerRestrictionProxy fails this
			// cast; the ClassCastException is caught below and reported as a script error.
			MobeelizerRestrictionProxy condition = (MobeelizerRestrictionProxy) TypeConverter.jsObjectToJavaObject(args[0], thisObj);			
			MobeelizerRestrictionProxy object = instance.createNot(condition);
			return TypeConverter.javaObjectToJsObject(
					object, this
			);
		} else {
			throw new IllegalArgumentException("createNot: Invalid number of arguments. Expected 1 but got " + args.length);
		}
		}catch(Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
			return Undefined.instance;
		}
	}

	/**
	 * Two field names as strings, the same shape as eqField, ltField, neField, gtField and
	 * leField.
	 */
	public Object geField(Context cx, Scriptable thisObj, Object[] args)
	{
	    if(DBG) {
            Log.d(TAG,  "geField()");
        }
	    try {
		MobeelizerRestrictionProxy instance = (MobeelizerRestrictionProxy) ((Proxy) thisObj).getProxy();
		if(args.length >= 2) {
			String fieldName = TypeConverter.jsObjectToJavaString(args[0], thisObj);
			String otherFieldName = TypeConverter.jsObjectToJavaString(args[1], thisObj);
			MobeelizerRestrictionProxy object = instance.geField(fieldName, otherFieldName);
			return TypeConverter.javaObjectToJsObject(
					object, this
			);
		} else {
			throw new IllegalArgumentException("geField: Invalid number of arguments. Expected 2 but got " + args.length);
		}
		}catch(Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
			return Undefined.instance;
		}
	}

	/**
	 * Same variadic handling as createAnd: no count check, every argument from index 0 becomes a
	 * condition, and zero arguments yield an empty array.
	 */
	public Object createOr(Context cx, Scriptable thisObj, Object[] args)
	{
	    if(DBG) {
            Log.d(TAG,  "createOr()");
        }
	    try {
		MobeelizerRestrictionProxy instance = (MobeelizerRestrictionProxy) ((Proxy) thisObj).getProxy();
		{

			int optlength1 = args.length-0;
            if(optlength1 < 0) {
                optlength1 = 0;
            }
			
			Object[] conditions = new Object[optlength1];
			for(int i = 0; i < optlength1; ++i) {
				conditions[i] = TypeConverter.jsObjectToJavaObject(args[0+i], this);
			}			
			MobeelizerRestrictionProxy object = instance.createOr(conditions);
			return TypeConverter.javaObjectToJsObject(
					object, this
			);
		}
		}catch(Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
			return Undefined.instance;
		}
	}

	/**
	 * Takes a field name and an entity object; both are required.
	 */
	public Object belongsToObject(Context cx, Scriptable thisObj, Object[] args)
	{
	    if(DBG) {
            Log.d(TAG,  "belongsToObject()");
        }
	    try {
		MobeelizerRestrictionProxy instance = (MobeelizerRestrictionProxy) ((Proxy) thisObj).getProxy();
		if(args.length >= 2) {
			String fieldName = TypeConverter.jsObjectToJavaString(args[0], thisObj);

				// The second argument must be a Rhino Proxy or null; other values are logged and
				// rejected before the cast to MobeelizerEntityProxy, which can still fail if the
				// proxy wraps a different native type.
				if(!(args[1] instanceof Proxy) && args[1] != null) {
                    String errorMsg = "Invalid value, expected type Proxy, got: " + args[1];
                    Log.e(TAG,  errorMsg);
                    throw new IllegalArgumentException(errorMsg);
                }		
			MobeelizerEntityProxy ownerEntity = (MobeelizerEntityProxy) TypeConverter.jsObjectToJavaObject(args[1], thisObj);			
			MobeelizerRestrictionProxy object = instance.belongsToObject(fieldName, ownerEntity);
			return TypeConverter.javaObjectToJsObject(
					object, this
			);
		} else {
			throw new IllegalArgumentException("belongsToObject: Invalid number of arguments. Expected 2 but got " + args.length);
		}
		}catch(Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
			return Undefined.instance;
		}
	}

	/**
	 * Requires three arguments: field name, then lower and upper values, each converted without a
	 * type check; for between('age', 18, 30) fromValue is 18 and toValue is 30.
	 */
	public Object between(Context cx, Scriptable thisObj, Object[] args)
	{
	    if(DBG) {
            Log.d(TAG,  "between()");
        }
	    try {
		MobeelizerRestrictionProxy instance = (MobeelizerRestrictionProxy) ((Proxy) thisObj).getProxy();
		if(args.length >= 3) {
			String fieldName = TypeConverter.jsObjectToJavaString(args[0], thisObj);
			Object fromValue = TypeConverter.jsObjectToJavaObject(args[1], thisObj);
			Object toValue = TypeConverter.jsObjectToJavaObject(args[2], thisObj);
			MobeelizerRestrictionProxy object = instance.between(fieldName, fromValue, toValue);
			return TypeConverter.javaObjectToJsObject(
					object, this
			);
		} else {
			throw new IllegalArgumentException("between: Invalid number of arguments. Expected 3 but got " + args.length);
		}
		}catch(Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
			return Undefined.instance;
		}
	}

	/**
	 * Two field names as strings; fewer than two raises the count error.
	 */
	public Object ltField(Context cx, Scriptable thisObj, Object[] args)
	{
	    if(DBG) {
            Log.d(TAG,  "ltField()");
        }
	    try {
		MobeelizerRestrictionProxy instance = (MobeelizerRestrictionProxy) ((Proxy) thisObj).getProxy();
		if(args.length >= 2) {
			String fieldName = TypeConverter.jsObjectToJavaString(args[0], thisObj);
			String otherFieldName = TypeConverter.jsObjectToJavaString(args[1], thisObj);
			MobeelizerRestrictionProxy object = instance.ltField(fieldName, otherFieldName);
			return TypeConverter.javaObjectToJsObject(
					object, this
			);
		} else {
			throw new IllegalArgumentException("ltField: Invalid number of arguments. Expected 2 but got " + args.length);
		}
		}catch(Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
			return Undefined.instance;
		}
	}

	/**
	 * Two field names as strings; fewer than two raises the count error.
	 */
	public Object neField(Context cx, Scriptable thisObj, Object[] args)
	{
	    if(DBG) {
            Log.d(TAG,  "neField()");
        }
	    try {
		MobeelizerRestrictionProxy instance = (MobeelizerRestrictionProxy) ((Proxy) thisObj).getProxy();
		if(args.length >= 2) {
			String fieldName = TypeConverter.jsObjectToJavaString(args[0], thisObj);
			String otherFieldName = TypeConverter.jsObjectToJavaString(args[1], thisObj);
			MobeelizerRestrictionProxy object = instance.neField(fieldName, otherFieldName);
			return TypeConverter.javaObjectToJsObject(
					object, this
			);
		} else {
			throw new IllegalArgumentException("neField: Invalid number of arguments. Expected 2 but got " + args.length);
		}
		}catch(Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
			return Undefined.instance;
		}
	}

	/**
	 * Two field names as strings; fewer than two raises the count error.
	 */
	public Object gtField(Context cx, Scriptable thisObj, Object[] args)
	{
	    if(DBG) {
            Log.d(TAG,  "gtField()");
        }
	    try {
		MobeelizerRestrictionProxy instance = (MobeelizerRestrictionProxy) ((Proxy) thisObj).getProxy();
		if(args.length >= 2) {
			String fieldName = TypeConverter.jsObjectToJavaString(args[0], thisObj);
			String otherFieldName = TypeConverter.jsObjectToJavaString(args[1], thisObj);
			MobeelizerRestrictionProxy object = instance.gtField(fieldName, otherFieldName);
			return TypeConverter.javaObjectToJsObject(
					object, this
			);
		} else {
			throw new IllegalArgumentException("gtField: Invalid number of arguments. Expected 2 but got " + args.length);
		}
		}catch(Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
			return Undefined.instance;
		}
	}

	/**
	 * Two required arguments and an optional third match mode.
	 */
	public Object like(Context cx, Scriptable thisObj, Object[] args)
	{
	    if(DBG) {
            Log.d(TAG,  "like()");
        }
	    try {
		MobeelizerRestrictionProxy instance = (MobeelizerRestrictionProxy) ((Proxy) thisObj).getProxy();
		if(args.length >= 2) {
			String fieldName = TypeConverter.jsObjectToJavaString(args[0], thisObj);
			String value = TypeConverter.jsObjectToJavaString(args[1], thisObj);
			// With exactly two arguments the mode is null; like('name', 'ab', 'START') passes
			// "START". The error below still says two are expected, while initPrototypeId gives
			// this function arity 3, which only sets its JS length.
			String mode = args.length <= 2 ? null : TypeConverter.jsObjectToJavaString(args[2], thisObj);			
			MobeelizerRestrictionProxy object = instance.like(fieldName, value, mode);
			return TypeConverter.javaObjectToJsObject(
					object, this
			);
		} else {
			throw new IllegalArgumentException("like: Invalid number of arguments. Expected 2 but got " + args.length);
		}
		}catch(Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
			return Undefined.instance;
		}
	}

	/**
	 * One required argument, the owner string, mirroring ownerEq.
	 */
	public Object ownerNe(Context cx, Scriptable thisObj, Object[] args)
	{
	    if(DBG) {
            Log.d(TAG,  "ownerNe()");
        }
	    try {
		MobeelizerRestrictionProxy instance = (MobeelizerRestrictionProxy) ((Proxy) thisObj).getProxy();
		if(args.length >= 1) {
			String owner = TypeConverter.jsObjectToJavaString(args[0], thisObj);
			MobeelizerRestrictionProxy object = instance.ownerNe(owner);
			return TypeConverter.javaObjectToJsObject(
					object, this
			);
		} else {
			throw new IllegalArgumentException("ownerNe: Invalid number of arguments. Expected 1 but got " + args.length);
		}
		}catch(Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
			return Undefined.instance;
		}
	}

	/**
	 * All three arguments are required and each is converted to a string: entity name, field, then
	 * guid.
	 */
	public Object belongsTo(Context cx, Scriptable thisObj, Object[] args)
	{
	    if(DBG) {
            Log.d(TAG,  "belongsTo()");
        }
	    try {
		MobeelizerRestrictionProxy instance = (MobeelizerRestrictionProxy) ((Proxy) thisObj).getProxy();
		if(args.length >= 3) {
			String entityName = TypeConverter.jsObjectToJavaString(args[0], thisObj);
			String field = TypeConverter.jsObjectToJavaString(args[1], thisObj);
			String guid = TypeConverter.jsObjectToJavaString(args[2], thisObj);
			MobeelizerRestrictionProxy object = instance.belongsTo(entityName, field, guid);
			return TypeConverter.javaObjectToJsObject(
					object, this
			);
		} else {
			throw new IllegalArgumentException("belongsTo: Invalid number of arguments. Expected 3 but got " + args.length);
		}
		}catch(Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
			return Undefined.instance;
		}
	}

	/**
	 * Two field names as strings; fewer than two raises the count error.
	 */
	public Object leField(Context cx, Scriptable thisObj, Object[] args)
	{
	    if(DBG) {
            Log.d(TAG,  "leField()");
        }
	    try {
		MobeelizerRestrictionProxy instance = (MobeelizerRestrictionProxy) ((Proxy) thisObj).getProxy();
		if(args.length >= 2) {
			String fieldName = TypeConverter.jsObjectToJavaString(args[0], thisObj);
			String otherFieldName = TypeConverter.jsObjectToJavaString(args[1], thisObj);
			MobeelizerRestrictionProxy object = instance.leField(fieldName, otherFieldName);
			return TypeConverter.javaObjectToJsObject(
					object, this
			);
		} else {
			throw new IllegalArgumentException("leField: Invalid number of arguments. Expected 2 but got " + args.length);
		}
		}catch(Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
			return Undefined.instance;
		}
	}

	/**
	 * Field name plus a value converted without a type check, same shape as ge, lt, ne, gt and eq.
	 */
	public Object le(Context cx, Scriptable thisObj, Object[] args)
	{
	    if(DBG) {
            Log.d(TAG,  "le()");
        }
	    try {
		MobeelizerRestrictionProxy instance = (MobeelizerRestrictionProxy) ((Proxy) thisObj).getProxy();
		if(args.length >= 2) {
			String fieldName = TypeConverter.jsObjectToJavaString(args[0], thisObj);
			Object value = TypeConverter.jsObjectToJavaObject(args[1], thisObj);
			MobeelizerRestrictionProxy object = instance.le(fieldName, value);
			return TypeConverter.javaObjectToJsObject(
					object, this
			);
		} else {
			throw new IllegalArgumentException("le: Invalid number of arguments. Expected 2 but got " + args.length);
		}
		}catch(Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
			return Undefined.instance;
		}
	}

	/**
	 * Field name plus a value converted without a type check; fewer than two arguments raises the
	 * count error.
	 */
	public Object ne(Context cx, Scriptable thisObj, Object[] args)
	{
	    if(DBG) {
            Log.d(TAG,  "ne()");
        }
	    try {
		MobeelizerRestrictionProxy instance = (MobeelizerRestrictionProxy) ((Proxy) thisObj).getProxy();
		if(args.length >= 2) {
			String fieldName = TypeConverter.jsObjectToJavaString(args[0], thisObj);
			Object value = TypeConverter.jsObjectToJavaObject(args[1], thisObj);
			MobeelizerRestrictionProxy object = instance.ne(fieldName, value);
			return TypeConverter.javaObjectToJsObject(
					object, this
			);
		} else {
			throw new IllegalArgumentException("ne: Invalid number of arguments. Expected 2 but got " + args.length);
		}
		}catch(Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
			return Undefined.instance;
		}
	}

	/**
	 * Field name plus a value converted without a type check; fewer than two arguments raises the
	 * count error.
	 */
	public Object gt(Context cx, Scriptable thisObj, Object[] args)
	{
	    if(DBG) {
            Log.d(TAG,  "gt()");
        }
	    try {
		MobeelizerRestrictionProxy instance = (MobeelizerRestrictionProxy) ((Proxy) thisObj).getProxy();
		if(args.length >= 2) {
			String fieldName = TypeConverter.jsObjectToJavaString(args[0], thisObj);
			Object value = TypeConverter.jsObjectToJavaObject(args[1], thisObj);
			MobeelizerRestrictionProxy object = instance.gt(fieldName, value);
			return TypeConverter.javaObjectToJsObject(
					object, this
			);
		} else {
			throw new IllegalArgumentException("gt: Invalid number of arguments. Expected 2 but got " + args.length);
		}
		}catch(Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
			return Undefined.instance;
		}
	}

	/**
	 * One required argument, converted to a string guid.
	 */
	public Object guidNe(Context cx, Scriptable thisObj, Object[] args)
	{
	    if(DBG) {
            Log.d(TAG,  "guidNe()");
        }
	    try {
		MobeelizerRestrictionProxy instance = (MobeelizerRestrictionProxy) ((Proxy) thisObj).getProxy();
		if(args.length >= 1) {
			String guid = TypeConverter.jsObjectToJavaString(args[0], thisObj);
			MobeelizerRestrictionProxy object = instance.guidNe(guid);
			return TypeConverter.javaObjectToJsObject(
					object, this
			);
		} else {
			throw new IllegalArgumentException("guidNe: Invalid number of arguments. Expected 1 but got " + args.length);
		}
		}catch(Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
			return Undefined.instance;
		}
	}

	/**
	 * One required argument, converted to a string guid.
	 */
	public Object guidEq(Context cx, Scriptable thisObj, Object[] args)
	{
	    if(DBG) {
            Log.d(TAG,  "guidEq()");
        }
	    try {
		MobeelizerRestrictionProxy instance = (MobeelizerRestrictionProxy) ((Proxy) thisObj).getProxy();
		if(args.length >= 1) {
			String guid = TypeConverter.jsObjectToJavaString(args[0], thisObj);
			MobeelizerRestrictionProxy object = instance.guidEq(guid);
			return TypeConverter.javaObjectToJsObject(
					object, this
			);
		} else {
			throw new IllegalArgumentException("guidEq: Invalid number of arguments. Expected 1 but got " + args.length);
		}
		}catch(Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
			return Undefined.instance;
		}
	}

	/**
	 * Takes no arguments and never reads args, like isNotConflicted.
	 */
	public Object isConflicted(Context cx, Scriptable thisObj, Object[] args)
	{
	    if(DBG) {
            Log.d(TAG,  "isConflicted()");
        }
	    try {
		MobeelizerRestrictionProxy instance = (MobeelizerRestrictionProxy) ((Proxy) thisObj).getProxy();
		MobeelizerRestrictionProxy object = instance.isConflicted();
			return TypeConverter.javaObjectToJsObject(
					object, this
			);
		}catch(Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
			return Undefined.instance;
		}
	}

	/**
	 * Field name plus a value converted without a type check; fewer than two arguments raises the
	 * count error.
	 */
	public Object eq(Context cx, Scriptable thisObj, Object[] args)
	{
	    if(DBG) {
            Log.d(TAG,  "eq()");
        }
	    try {
		MobeelizerRestrictionProxy instance = (MobeelizerRestrictionProxy) ((Proxy) thisObj).getProxy();
		if(args.length >= 2) {
			String fieldName = TypeConverter.jsObjectToJavaString(args[0], thisObj);
			Object value = TypeConverter.jsObjectToJavaObject(args[1], thisObj);
			MobeelizerRestrictionProxy object = instance.eq(fieldName, value);
			return TypeConverter.javaObjectToJsObject(
					object, this
			);
		} else {
			throw new IllegalArgumentException("eq: Invalid number of arguments. Expected 2 but got " + args.length);
		}
		}catch(Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
			return Undefined.instance;
		}
	}


	/**
	 * Returns CLASS_TAG, so scripts see this prototype's class as MobeelizerRestrictionProxy.
	 */
	@Override
	public String getClassName() {
		return CLASS_TAG;
	}

	/**
	 * Ids run from 1 to 32 without gaps; 0 is left free because findPrototypeId returns it for an
	 * unknown name. Each id must appear with the same meaning in findPrototypeId, initPrototypeId
	 * and execIdCall.
	 */
	private static final int
		Id_constructor 			= 1,
		Id_inArray				= 2,
		Id_isNull				= 3,
		Id_isNotNull			= 4,
		Id_isNotConflicted		= 5,
		Id_disjunction			= 6,
		Id_conjunction			= 7,
		Id_createAnd			= 8,
		Id_ge					= 9,
		Id_lt					= 10,
		Id_ownerEq				= 11,
		Id_allEq				= 12,
		Id_eqField				= 13,
		Id_createNot			= 14,
		Id_geField				= 15,
		Id_createOr				= 16,
		Id_belongsToObject		= 17,
		Id_between				= 18,
		Id_ltField				= 19,
		Id_neField				= 20,
		Id_gtField				= 21,
		Id_like					= 22,
		Id_ownerNe				= 23,
		Id_belongsTo			= 24,
		Id_leField				= 25,
		Id_le					= 26,
		Id_ne					= 27,
		Id_gt					= 28,
		Id_guidNe				= 29,
		Id_guidEq				= 30,
		Id_isConflicted			= 31,
		Id_eq					= 32;

	/**
	 * MAX_PROTOTYPE_ID equals Id_eq, the same bound getMaxPrototypeId returns.
	 */
	public static final int
		MAX_PROTOTYPE_ID = 32,
		MAX_INSTANCE_ID	= -1;

	// maps a JavaScript method name to its prototype id, 0 if unknown
	protected int findPrototypeId(String s)
	{
		// Starts at 0, the value returned when no branch matches, meaning the name is not one of
		// this class's methods.
		int id = 0;
		String X = null;
	    // Dispatches on length first, then on a single character that separates candidates of that
	    // length; branches that set X only guess, and the equals check at the end confirms the
	    // whole name. For "ltField" the length is 7, index 0 is 'l' and index 1 is 't', giving
	    // Id_ltField.
	    switch (s.length()) {
	        // Two-letter names are matched on both characters and never set X, so "lx" falls
	        // through every inner switch and returns 0.
	        case 2: 
	            switch (s.charAt(0)) {
	                case 'l':
	                    switch (s.charAt(1)) {
	                        case 'e':
	                            id = Id_le;
	                            break;
	                        case 't':
	                            id = Id_lt;
	                            break;
	                    }
	                    break;
	                case 'n':
	                    switch (s.charAt(1)) {
	                        case 'e':
	                            id = Id_ne;
	                            break;
	                    }
	                    break;
	                case 'g':
	                    switch (s.charAt(1)) {
	                        case 'e':
	                            id = Id_ge;
	                            break;
	                        case 't':
	                            id = Id_gt;
	                            break;
	                    }
	                    break;
	                case 'e':
	                    switch (s.charAt(1)) {
	                        case 'q':
	                            id = Id_eq;
	                            break;
	                    }
	                    break;
	            }
	            break;
	        // Length 4 has one candidate; "lime" sets X to "like", but the final equals check
	        // fails, so the result is 0.
	        case 4: X="like";id=Id_like; break;
	        case 5: X="allEq";id=Id_allEq; break;
	        // Index 4 separates the three six-letter names: 'l' in isNull, 'N' in guidNe, 'E' in
	        // guidEq.
	        case 6: switch(s.charAt(4)) {
	                    case 'l': X = "isNull"; id = Id_isNull; break;
	                    case 'N': X = "guidNe"; id = Id_guidNe; break;
	                    case 'E': X = "guidEq"; id = Id_guidEq; break;
	            } break;
	        // Among seven-letter names the first letter usually decides; ownerEq and ownerNe
	        // differ only at index 6, and geField/gtField and leField/ltField differ at index 1.
	        case 7: switch (s.charAt(0)) {
	                	case 'o': switch(s.charAt(6)) {
	                		case 'q': X = "ownerEq"; id = Id_ownerEq; break;
	                		case 'e': X = "ownerNe"; id = Id_ownerNe; break;
	                	} break;
	                	case 'i': X = "inArray";id = Id_inArray; break;
	                	case 'g': switch(s.charAt(1)) {
	                			case 'e': X = "geField"; id = Id_geField; break;
	                			case 't': X = "gtField"; id = Id_gtField; break;
	                	} break;
	                	case 'l': switch (s.charAt(1)) {
	                			case 'e': X = "leField"; id = Id_leField; break;
	                			case 't': X = "ltField"; id = Id_ltField; break;
	                	} break;
	                	case 'n': X = "neField"; id = Id_neField; break;
	                	case 'b': X = "between"; id = Id_between; break;
	                	case 'e': X = "eqField"; id = Id_eqField; break;
	            } break;
	        case 8: X = "createOr"; id = Id_createOr; break;
	        // Index 10, the last character, separates conjunction ('n') from constructor ('r');
	        // 'd' at index 0 picks disjunction.
	        case 11: 
	        	switch (s.charAt(0)) {
	        		case 'd': X = "disjunction";id = Id_disjunction; break;
	        		case 'c': switch (s.charAt(10)) {
	        			case 'n': X = "conjunction"; id = Id_conjunction; break;
	        			case 'r': X = "constructor"; id = Id_constructor; break;
	        			} break;
	        } break;
	        case 9: 
	        	// Index 6 separates the nine-letter names: 'N' in createNot, 'A' in createAnd, 'u'
	        	// in isNotNull and 's' in belongsTo.
	        	switch (s.charAt(6)) {
	        		case 'N': X = "createNot"; id = Id_createNot; break;
	        		case 'A': X = "createAnd"; id = Id_createAnd; break;
	        		case 'u': X = "isNotNull"; id = Id_isNotNull; break;
	        		case 's': X = "belongsTo"; id = Id_belongsTo; break;
	            }
	        	break;
	        // isNotConflicted and belongsToObject are both 15 letters and differ at index 0.
	        case 15: 
	        	switch (s.charAt(0)) {
	        		case 'i': X = "isNotConflicted";id = Id_isNotConflicted; break;
	        		case 'b': X = "belongsToObject"; id = Id_belongsToObject; break;
	        } break;
	        case 12: X = "isConflicted";id=Id_isConflicted; break;
	    }
	    // The identity comparison is a fast path for an interned match; equals decides otherwise.
	    // When X is null, from the two-letter branch or an unmatched character, the id chosen by
	    // the switch stands.
	    if (X!=null && X!=s && !X.equals(s)) id = 0;
		return id;
	}

	/**
	 * Registers the JS name and arity for each id under CLASS_TAG. Arity only sets the function's
	 * length: createAnd and createOr declare 1 yet accept any count, and inArray declares 2 yet
	 * needs only 1.
	 */
	protected void initPrototypeId(int id) {
	    String s;
	    int arity;
	    switch (id) {
	        case Id_constructor: 		     arity = 0; s = "constructor"; break;
	        case Id_inArray: 		         arity = 2; s = "inArray"; break;
	        case Id_isNull: 		         arity = 1; s = "isNull"; break;
	        case Id_isNotNull: 		         arity = 1; s = "isNotNull"; break;
	        case Id_isNotConflicted: 		 arity = 0; s = "isNotConflicted"; break;
	        case Id_disjunction: 		     arity = 0; s = "disjunction"; break;
	        case Id_conjunction: 		     arity = 0; s = "conjunction"; break;
	        case Id_createAnd: 		         arity = 1; s = "createAnd"; break;
	        case Id_ge: 		             arity = 2; s = "ge"; break;
	        case Id_lt: 		             arity = 2; s = "lt"; break;
	        case Id_ownerEq: 		         arity = 1; s = "ownerEq"; break;
	        case Id_allEq: 		             arity = 1; s = "allEq"; break;
	        case Id_eqField: 		         arity = 2; s = "eqField"; break;
	        case Id_createNot: 		         arity = 1; s = "createNot"; break;
	        case Id_geField: 		         arity = 2; s = "geField"; break;
	        case Id_createOr: 		         arity = 1; s = "createOr"; break;
	        case Id_belongsToObject: 		 arity = 2; s = "belongsToObject"; break;
	        case Id_between: 		         arity = 3; s = "between"; break;
	        case Id_ltField: 		         arity = 2; s = "ltField"; break;
	        case Id_neField: 		         arity = 2; s = "neField"; break;
	        case Id_gtField: 		         arity = 2; s = "gtField"; break;
	        case Id_like: 		             arity = 3; s = "like"; break;
	        case Id_ownerNe: 		         arity = 1; s = "ownerNe"; break;
	        case Id_belongsTo: 		         arity = 3; s = "belongsTo"; break;
	        case Id_leField: 		         arity = 2; s = "leField"; break;
	        case Id_le: 		             arity = 2; s = "le"; break;
	        case Id_ne: 		             arity = 2; s = "ne"; break;
	        case Id_gt: 		             arity = 2; s = "gt"; break;
	        case Id_guidNe: 		         arity = 1; s = "guidNe"; break;
	        case Id_guidEq: 		         arity = 1; s = "guidEq"; break;
	        case Id_isConflicted: 		     arity = 0; s = "isConflicted"; break;
	        case Id_eq: 		             arity = 2; s = "eq"; break;
	        // Ids this class does not own belong to the parent prototype, so registration is
	        // delegated upward.
	        default: super.initPrototypeId(id); return;
	    }
		// Tagging with CLASS_TAG is what lets execIdCall recognise these functions as its own.
		initPrototypeMethod(CLASS_TAG, id, s, arity);
	}

	@Override
	public Object execIdCall(IdFunctionObject f, Context cx, Scriptable scope,
			Scriptable thisObj, Object[] args) {
		// Functions registered by a parent prototype carry a different tag and are handed back to
		// it unchanged.
		if (!f.hasTag(CLASS_TAG)) {
	        return super.execIdCall(f, cx, scope, thisObj, args);
	    } else {
			// Walks the prototype chain until it reaches a MobeelizerRestrictionProxyPrototype, so
			// a call made on an object inheriting from one still finds it; if none is found
			// thisObj becomes null and the wrapper's cast fails, which reaches the script as an
			// error.
			while(thisObj != null && !(thisObj instanceof MobeelizerRestrictionProxyPrototype)){
				thisObj = thisObj.getPrototype();
			}
			int id = f.methodId();
			switch (id) {
			case Id_constructor:
				// The constructor is run on this prototype with the enclosing scope, not on the
				// resolved thisObj.
				return this.jsConstructor(scope, args);
			case Id_inArray:
				return inArray(cx, thisObj, args);
			case Id_isNull:
				return isNull(cx, thisObj, args);
			case Id_isNotNull:
				return isNotNull(cx, thisObj, args);
			case Id_isNotConflicted:
				return isNotConflicted(cx, thisObj, args);
			case Id_disjunction:
				return disjunction(cx, thisObj, args);
			case Id_conjunction:
				return conjunction(cx, thisObj, args);
			case Id_createAnd:
				return createAnd(cx, thisObj, args);
			case Id_ge:
				return ge(cx, thisObj, args);
			case Id_lt:
				return lt(cx, thisObj, args);
			case Id_ownerEq:
				return ownerEq(cx, thisObj, args);
			case Id_allEq:
				return allEq(cx, thisObj, args);
			case Id_eqField:
				return eqField(cx, thisObj, args);
			case Id_createNot:
				return createNot(cx, thisObj, args);
			case Id_geField:
				return geField(cx, thisObj, args);
			case Id_createOr:
				return createOr(cx, thisObj, args);
			case Id_belongsToObject:
				return belongsToObject(cx, thisObj, args);
			case Id_between:
				return between(cx, thisObj, args);
			case Id_ltField:
				return ltField(cx, thisObj, args);
			case Id_neField:
				return neField(cx, thisObj, args);
			case Id_gtField:
				return gtField(cx, thisObj, args);
			case Id_like:
				return like(cx, thisObj, args);
			case Id_ownerNe:
				return ownerNe(cx, thisObj, args);
			case Id_belongsTo:
				return belongsTo(cx, thisObj, args);
			case Id_leField:
				return leField(cx, thisObj, args);
			case Id_le:
				return le(cx, thisObj, args);
			case Id_ne:
				return ne(cx, thisObj, args);
			case Id_gt:
				return gt(cx, thisObj, args);
			case Id_guidNe:
				return guidNe(cx, thisObj, args);
			case Id_guidEq:
				return guidEq(cx, thisObj, args);
			case Id_isConflicted:
				return isConflicted(cx, thisObj, args);
			case Id_eq:
				return eq(cx, thisObj, args);
			default:
				// Reached only if an id tagged with CLASS_TAG has no case here; the message is
				// just the numeric id.
				throw new IllegalArgumentException(String.valueOf(id));
			}	
		}
	}
}
