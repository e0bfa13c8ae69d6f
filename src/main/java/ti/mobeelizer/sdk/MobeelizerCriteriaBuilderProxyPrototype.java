/*
 * Exposes a Java criteria builder to Rhino JavaScript as a prototype object with the methods
 * addOrder, setFirstAndMaxResults, uniqueResult, count, setMaxResults, list and add. The first
 * exact instance built is kept in a static field and registered. A script call reaches execIdCall,
 * which walks up from thisObj to an instance of this class and dispatches on the numeric method
 * id. Each wrapper checks the argument count, converts JavaScript values to Java, calls
 * MobeelizerCriteriaBuilderProxy and converts the result back. findPrototypeId and initPrototypeId
 * map names, ids and arities to one another, and dispose clears the shared instance.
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

public class MobeelizerCriteriaBuilderProxyPrototype extends KrollProxyPrototype {
	
	/**
	 * Every wrapper logs its method name at debug level only when this flag is set.
	 */
	private static final boolean DBG = TiConfig.LOGD;
	private static final String TAG = "MobeelizerCriteriaBuilderProxyPrototype";
	private static final String CLASS_TAG = "MobeelizerCriteriaBuilderProxy";
	
	/**
	 * Shared prototype, set only by the constructor. getPrototype and getProxyPrototype read it,
	 * and it is null again after dispose.
	 */
	private static MobeelizerCriteriaBuilderProxyPrototype mobeelizerCriteriaBuilderProxyPrototype;
	
	public static MobeelizerCriteriaBuilderProxyPrototype getProxyPrototype() { return mobeelizerCriteriaBuilderProxyPrototype; }
	public static void dispose() {
		if (DBG) { 
			Log.d(TAG, "dispose()");
		}
		mobeelizerCriteriaBuilderProxyPrototype = null;
	}
	
	/**
	 * Only the first instance of exactly this class becomes the shared one; subclass instances and
	 * later instances leave it unchanged.
	 */
	public MobeelizerCriteriaBuilderProxyPrototype() {
		if (mobeelizerCriteriaBuilderProxyPrototype == null && getClass().equals(MobeelizerCriteriaBuilderProxyPrototype.class)) {
			mobeelizerCriteriaBuilderProxyPrototype = this;
			KrollGeneratedBindings.registerUsedPrototypeClass(getClass());
		}
	}	

	/**
	 * The shared instance chains to the base Kroll prototype, and every other instance chains to
	 * the shared one, giving instance, then shared, then base. After dispose, non-shared instances
	 * return null here.
	 */
	@Override
	public Scriptable getPrototype() { return (this == mobeelizerCriteriaBuilderProxyPrototype) ? KrollProxyPrototype.getProxyPrototype() : mobeelizerCriteriaBuilderProxyPrototype; }
	protected Class<? extends Proxy> getParent() { return KrollProxyPrototype.class; }
	/**
	 * Creates the Java MobeelizerCriteriaBuilderProxy tied to this object's Rhino object, passing
	 * along the script arguments and the creation URL.
	 */
	protected KrollProxySupport createProxy(String creationUrl, Object[] args) { return KrollProxy.createProxy(MobeelizerCriteriaBuilderProxy.class, getRhinoObject(), args, creationUrl); }
	
	/**
	 * Needs at least one argument; extra arguments are ignored. Null passes the type check and
	 * goes to conversion. The builder returned by the proxy is converted back so that script calls
	 * can be chained.
	 */
	public Object addOrder(Context context, Scriptable thisObj, Object[] args) {
		if (DBG) { 
			Log.d(TAG, "addOrder()");
		}
		try {
			MobeelizerCriteriaBuilderProxy proxy = (MobeelizerCriteriaBuilderProxy)((Proxy)thisObj).getProxy();
			if (args.length < 1) {
				throw new IllegalArgumentException("addOrder: Invalid number of arguments. Expected 1 but got " + args.length);
			}
			if (!(args[0] instanceof Proxy) && (args[0] != null)) {
				String error = "Invalid value, expected type Proxy, got: " + args[0];
				Log.e(TAG, error);
				throw new IllegalArgumentException(error);
			}
			MobeelizerOrderProxy order = (MobeelizerOrderProxy)TypeConverter.jsObjectToJavaObject(args[0], thisObj);
			MobeelizerCriteriaBuilderProxy javaResult = proxy.addOrder(order);
			return TypeConverter.javaObjectToJsObject(javaResult, this);
		} catch (Throwable throwable) {
			// Context.throwAsScriptRuntimeEx always throws, so the return below it only meets
			// Java's rule that the method must return a value.
			Context.throwAsScriptRuntimeEx(throwable);
		}
		return Undefined.instance;
	}
	
	public Object setFirstAndMaxResults(Context context, Scriptable thisObj, Object[] args) {
		if (DBG) { 
			Log.d(TAG, "setFirstAndMaxResults()");
		}
		try {
			MobeelizerCriteriaBuilderProxy proxy = (MobeelizerCriteriaBuilderProxy)((Proxy)thisObj).getProxy();
			if (args.length < 2) {
				throw new IllegalArgumentException("setFirstAndMaxResults: Invalid number of arguments. Expected 2 but got " + args.length);
			}
			// Both values go through jsObjectToJavaInt, so a call such as
			// setFirstAndMaxResults(10, 5) reaches the proxy as the ints 10 and 5.
			int first = TypeConverter.jsObjectToJavaInt(args[0], thisObj);
			int max = TypeConverter.jsObjectToJavaInt(args[1], thisObj);
			MobeelizerCriteriaBuilderProxy javaResult = proxy.setFirstAndMaxResults(first, max);
			return TypeConverter.javaObjectToJsObject(javaResult, this);
		} catch (Throwable throwable) {
			Context.throwAsScriptRuntimeEx(throwable);
		}
		return Undefined.instance;
	}
	
	public Object uniqueResult(Context context, Scriptable thisObj, Object[] args) {
		if (DBG) { 
			Log.d(TAG, "uniqueResult()");
		}
		try {
			MobeelizerCriteriaBuilderProxy proxy = (MobeelizerCriteriaBuilderProxy)((Proxy)thisObj).getProxy();
			MobeelizerEntityProxy javaResult = proxy.uniqueResult();
			return TypeConverter.javaObjectToJsObject(javaResult, this);
		} catch (Throwable throwable) {
			Context.throwAsScriptRuntimeEx(throwable);
		}
		return Undefined.instance;
	}
	
	public Object count(Context context, Scriptable thisObj, Object[] args) {
		if (DBG) { 
			Log.d(TAG, "count()");
		}
		try {
			MobeelizerCriteriaBuilderProxy proxy = (MobeelizerCriteriaBuilderProxy)((Proxy)thisObj).getProxy();
			// The proxy's count is returned directly, without going through TypeConverter as the
			// other wrappers do.
			return proxy.count();
		} catch (Throwable throwable) {
			Context.throwAsScriptRuntimeEx(throwable);
		}
		return Undefined.instance;
	}
	
	public Object setMaxResults(Context context, Scriptable thisObj, Object[] args) {
		if (DBG) { 
			Log.d(TAG, "setMaxResults()");
		}
		try {
			MobeelizerCriteriaBuilderProxy proxy = (MobeelizerCriteriaBuilderProxy)((Proxy)thisObj).getProxy();
			if (args.length < 1) {
				throw new IllegalArgumentException("setMaxResults: Invalid number of arguments. Expected 1 but got " + args.length);
			}
			int max = TypeConverter.jsObjectToJavaInt(args[0], thisObj);
			MobeelizerCriteriaBuilderProxy javaResult = proxy.setMaxResults(max);
			return TypeConverter.javaObjectToJsObject(javaResult, this);
		} catch (Throwable throwable) {
			Context.throwAsScriptRuntimeEx(throwable);
		}
		return Undefined.instance;
	}
	
	public Object list(Context context, Scriptable thisObj, Object[] args) {
		if (DBG) { 
			Log.d(TAG, "list()");
		}
		try {
			MobeelizerCriteriaBuilderProxy proxy = (MobeelizerCriteriaBuilderProxy)((Proxy)thisObj).getProxy();
			// The array of entity proxies is converted as a whole into a JavaScript value.
			MobeelizerEntityProxy[] javaResult = proxy.list();
			return TypeConverter.javaObjectToJsObject(javaResult, this);
		} catch (Throwable throwable) {
			Context.throwAsScriptRuntimeEx(throwable);
		}
		return Undefined.instance;
	}
	
	public Object add(Context context, Scriptable thisObj, Object[] args) {
		if (DBG) { 
			Log.d(TAG, "add()");
		}
		try {
			MobeelizerCriteriaBuilderProxy proxy = (MobeelizerCriteriaBuilderProxy)((Proxy)thisObj).getProxy();
			if (args.length < 1) {
				throw new IllegalArgumentException("add: Invalid number of arguments. Expected 1 but got " + args.length);
			}
			// Unlike addOrder, nothing checks the type first. A value of the wrong type fails the
			// cast, and the catch block rethrows that failure as a script error.
			withGetMobeelizerCriterion criterion = (withGetMobeelizerCriterion)TypeConverter.jsObjectToJavaObject(args[0], thisObj);
			MobeelizerCriteriaBuilderProxy javaResult = proxy.add(criterion);
			return TypeConverter.javaObjectToJsObject(javaResult, this);
		} catch (Throwable throwable) {
			Context.throwAsScriptRuntimeEx(throwable);
		}
		return Undefined.instance;
	}
	
	
	/**
	 * Ids start at 1 because findPrototypeId uses 0 to mean "no such member".
	 */
	private static final int
		Id_constructor = 1,
		Id_addOrder = 2,
		Id_setFirstAndMaxResults = 3,
		Id_uniqueResult = 4,
		Id_count = 5,
		Id_setMaxResults = 6,
		Id_list = 7,
		Id_add = 8;
	/**
	 * MAX_PROTOTYPE_ID must equal the highest id above. The value -1 means no instance-level ids
	 * are declared.
	 */
	public static final int
		MAX_PROTOTYPE_ID = 8,
		MAX_INSTANCE_ID = -1;

	protected int getMaxPrototypeId() {
		return MAX_PROTOTYPE_ID;
	}

	/**
	 * Every name has a different length, so the length alone selects one candidate, and equals
	 * then confirms it. For example, "list" (4) gives 7, "last" (4) fails equals and gives 0, and
	 * "limit" (5) is checked against "count" and gives 0.
	 */
	protected int findPrototypeId(String s) {
		int id = 0;
		String X = null;
		switch (s.length()) {
		case 3:
			X = "add";
			id = Id_add;
			break;
		case 4:
			X = "list";
			id = Id_list;
			break;
		case 5:
			X = "count";
			id = Id_count;
			break;
		case 8:
			X = "addOrder";
			id = Id_addOrder;
			break;
		case 11:
			X = "constructor";
			id = Id_constructor;
			break;
		case 12:
			X = "uniqueResult";
			id = Id_uniqueResult;
			break;
		case 13:
			X = "setMaxResults";
			id = Id_setMaxResults;
			break;
		case 21:
			X = "setFirstAndMaxResults";
			id = Id_setFirstAndMaxResults;
			break;
		}
		// The identity test catches the same string object cheaply before equals is called.
		if ((X == s) || ((X != null) && (X.equals(s)))) {
			return id;
		}
		return 0;
	}

	/**
	 * Arity is the declared parameter count: 2 for setFirstAndMaxResults, 1 for addOrder,
	 * setMaxResults and add, and 0 for the rest. Ids outside this set go to the superclass, which
	 * registers the inherited members.
	 */
	@Override
	protected void initPrototypeId(int id) {
		String s;
		int arity;
		switch (id) {
		case Id_constructor:
			arity = 0;
			s = "constructor";
			break;
		case Id_addOrder:
			arity = 1;
			s = "addOrder";
			break;
		case Id_setFirstAndMaxResults:
			arity = 2;
			s = "setFirstAndMaxResults";
			break;
		case Id_uniqueResult:
			arity = 0;
			s = "uniqueResult";
			break;
		case Id_count:
			arity = 0;
			s = "count";
			break;
		case Id_setMaxResults:
			arity = 1;
			s = "setMaxResults";
			break;
		case Id_list:
			arity = 0;
			s = "list";
			break;
		case Id_add:
			arity = 1;
			s = "add";
			break;

		default:
			super.initPrototypeId(id);
			return;
		}
		// The function is tagged with CLASS_TAG, and execIdCall uses that tag to route the call
		// back to this class.
		initPrototypeMethod(CLASS_TAG, id, s, arity);
	}

	@Override
	public Object execIdCall(IdFunctionObject f, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		// Functions without this class's tag belong to an ancestor prototype, so they are handled
		// there.
		if (!f.hasTag(CLASS_TAG)) {
			return super.execIdCall(f, cx, scope, thisObj, args);
		} 
		// If no object in the chain is an instance of this class, thisObj ends up null. The
		// wrappers then fail inside their try blocks and report a script error. The constructor
		// does not use thisObj.
		while (thisObj != null && !(thisObj instanceof MobeelizerCriteriaBuilderProxyPrototype)) {
			thisObj = thisObj.getPrototype();
		}
		int id = f.methodId();		
		switch (id) {
		case Id_constructor:
			return jsConstructor(scope, args);
		case Id_addOrder:
			return addOrder(cx, thisObj, args);
		case Id_setFirstAndMaxResults:
			return setFirstAndMaxResults(cx, thisObj, args);
		case Id_uniqueResult:
			return uniqueResult(cx, thisObj, args);
		case Id_count:
			return count(cx, thisObj, args);
		case Id_setMaxResults:
			return setMaxResults(cx, thisObj, args);
		case Id_list:
			return list(cx, thisObj, args);
		case Id_add:
			return add(cx, thisObj, args);
		}
		// An id tagged for this class but not listed above is rejected, and the exception message
		// gives the numeric id.
		throw new IllegalArgumentException(String.valueOf(id));
	}

	/**
	 * Returns the name that scripts see for this class, the same text as CLASS_TAG.
	 */
	public String getClassName() {
		return "MobeelizerCriteriaBuilderProxy";
	}
}
