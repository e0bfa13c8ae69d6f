/*
 * Exposes a MobeelizerDatabaseProxy to Rhino scripts as eleven prototype ids, constructor plus ten
 * methods, and two instance properties, Order and Restriction. A name lookup goes through
 * findPrototypeId or findInstanceIdInfo to a numeric id. initPrototypeId registers each method id
 * as a function tagged with CLASS_TAG, and execIdCall later routes calls carrying that tag by id
 * to a wrapper. Each wrapper checks the argument count, converts arguments with TypeConverter,
 * calls the Java proxy and converts the result back, so any Throwable reaches the script as a
 * runtime error. A static field holds one shared prototype instance that getPrototype chains
 * through.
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

public class MobeelizerDatabaseProxyPrototype extends KrollProxyPrototype
{
	/**
	 * Read once when the class loads; every debug Log.d call in this class is skipped when it is
	 * false.
	 */
	private static final boolean DBG = TiConfig.LOGD;

	private static final String TAG = "MobeelizerDatabaseProxyPrototype";
	/**
	 * Shared prototype instance: set by the first constructor call on this exact class, returned
	 * by getProxyPrototype, and reset to null by dispose.
	 */
	private static MobeelizerDatabaseProxyPrototype mobeelizerDatabaseProxyPrototype = null;
	
	public static MobeelizerDatabaseProxyPrototype getProxyPrototype()
	{
		return mobeelizerDatabaseProxyPrototype;
	}

	/**
	 * After this, getProxyPrototype returns null until a new instance of this exact class is
	 * constructed and registers itself again.
	 */
	public static void dispose()
	{
		if (DBG)
		{
			Log.d(TAG, "dispose()");
		}

		mobeelizerDatabaseProxyPrototype = null;
	}

	protected Class<? extends Proxy> getParent()
	{
		return KrollProxyPrototype.class;
	}
	/**
	 * Builds the Java MobeelizerDatabaseProxy tied to this prototype's Rhino object, passing the
	 * script's creation arguments and URL straight through.
	 */
	protected KrollProxySupport createProxy(String creationUrl, Object[] creationArguments)
	{
		return KrollProxy.createProxy(MobeelizerDatabaseProxy.class, getRhinoObject(), creationArguments, creationUrl);
	}

	
	public MobeelizerDatabaseProxyPrototype()
	{
		// Only the first instance of exactly this class becomes the shared prototype; subclass
		// instances and later instances leave it unchanged and do not register the class again.
		if ((mobeelizerDatabaseProxyPrototype == null) && (getClass().equals(MobeelizerDatabaseProxyPrototype.class)))
		{
			mobeelizerDatabaseProxyPrototype = this;
			KrollGeneratedBindings.registerUsedPrototypeClass(getClass());
		}

	}

	@Override
	public Scriptable getPrototype()
	{
		// The shared instance chains to the generic Kroll proxy prototype, and every other
		// instance chains to the shared one, so method lookups from an instance reach these ids;
		// after dispose, non-shared instances return null here.
		if (this == mobeelizerDatabaseProxyPrototype)
		{
			return KrollProxyPrototype.getProxyPrototype();
		}
		else
		{
			return mobeelizerDatabaseProxyPrototype;
		}
	}
	
	/**
	 * Method ids must stay between 1 and MAX_PROTOTYPE_ID and must agree across findPrototypeId,
	 * initPrototypeId and execIdCall; 0 is reserved for "not found".
	 */
	private static final int Id_constructor = 1;
	private static final int Id_save = 2;
	private static final int Id_findOne = 3;
	private static final int Id_remove = 4;
	private static final int Id_count = 5;
	private static final int Id_entity = 6;
	private static final int Id_exists = 7;
	private static final int Id_removeObject = 8;
	private static final int Id_list = 9;
	private static final int Id_find = 10;
	private static final int Id_removeAll = 11;

	/**
	 * Equals the highest method id; adding a method means raising it, or ids above it would be
	 * outside the range this class reports.
	 */
	public static final int MAX_PROTOTYPE_ID = 11;

	
	public Object save(Context context, Scriptable that, Object[] passedArgs)
	{
		if (DBG) {
			Log.d(TAG, "save()");
		}

		try {
		// That is the object execIdCall found by walking the prototype chain; a failed cast, or a
		// null object, is caught below and surfaces as a script error.
		MobeelizerDatabaseProxy proxy = (MobeelizerDatabaseProxy) ((Proxy) that).getProxy();


		// Only too few arguments are rejected; extra arguments are ignored.
		if (passedArgs.length < 1) {
			throw new IllegalArgumentException("save: Invalid number of arguments. Expected 1 but got " + passedArgs.length);
		}

		// Null passes this check, so save receives whatever the converter gives for null; any
		// other non-Proxy value is logged and rejected.
		if (!(passedArgs[0] instanceof Proxy) && passedArgs[0] != null) {
			String msg = "Invalid value, expected type Proxy, got: " + passedArgs[0];
			Log.e(TAG, msg);
			throw new IllegalArgumentException(msg);
		}

		ti.mobeelizer.sdk.MobeelizerEntityProxy arg0 = (ti.mobeelizer.sdk.MobeelizerEntityProxy) TypeConverter.jsObjectToJavaObject(passedArgs[0], that);


		ti.mobeelizer.sdk.MobeelizerErrorsProxy javaReturn = proxy.save(arg0);
		return TypeConverter.javaObjectToJsObject(javaReturn, this);
		}
		catch (Throwable t) {
			// throwAsScriptRuntimeEx always throws, so the return after this block is never
			// reached on the error path.
			Context.throwAsScriptRuntimeEx(t);
		}
		return Undefined.instance;
	}
	
	public Object findOne(Context context, Scriptable that, Object[] passedArgs)
	{
		if (DBG) {
			Log.d(TAG, "findOne()");
		}

		try {
		MobeelizerDatabaseProxy proxy = (MobeelizerDatabaseProxy) ((Proxy) that).getProxy();


		if (passedArgs.length < 2) {
			throw new IllegalArgumentException("findOne: Invalid number of arguments. Expected 2 but got " + passedArgs.length);
		}

		// Both positional arguments are turned into Java strings; their meaning is left to the
		// proxy's findOne.
		java.lang.String arg0 = TypeConverter.jsObjectToJavaString(passedArgs[0], that);
		java.lang.String arg1 = TypeConverter.jsObjectToJavaString(passedArgs[1], that);


		ti.mobeelizer.sdk.MobeelizerEntityProxy javaReturn = proxy.findOne(arg0, arg1);
		return TypeConverter.javaObjectToJsObject(javaReturn, this);
		}
		catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
		return Undefined.instance;
	}
	
	public Object remove(Context context, Scriptable that, Object[] passedArgs)
	{
		if (DBG) {
			Log.d(TAG, "remove()");
		}

		try {
		MobeelizerDatabaseProxy proxy = (MobeelizerDatabaseProxy) ((Proxy) that).getProxy();


		if (passedArgs.length < 2) {
			throw new IllegalArgumentException("remove: Invalid number of arguments. Expected 2 but got " + passedArgs.length);
		}

		java.lang.String arg0 = TypeConverter.jsObjectToJavaString(passedArgs[0], that);
		java.lang.String arg1 = TypeConverter.jsObjectToJavaString(passedArgs[1], that);


		ti.mobeelizer.sdk.MobeelizerErrorsProxy javaReturn = proxy.remove(arg0, arg1);
		return TypeConverter.javaObjectToJsObject(javaReturn, this);
		}
		catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
		return Undefined.instance;
	}
	
	public Object count(Context context, Scriptable that, Object[] passedArgs)
	{
		if (DBG) {
			Log.d(TAG, "count()");
		}

		try {
		MobeelizerDatabaseProxy proxy = (MobeelizerDatabaseProxy) ((Proxy) that).getProxy();


		if (passedArgs.length < 1) {
			throw new IllegalArgumentException("count: Invalid number of arguments. Expected 1 but got " + passedArgs.length);
		}

		java.lang.String arg0 = TypeConverter.jsObjectToJavaString(passedArgs[0], that);


		// The count result is returned as is, unlike the wrappers that pass their result through
		// javaObjectToJsObject.
		return proxy.count(arg0);
		}
		catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
		return Undefined.instance;
	}
	
	public Object entity(Context context, Scriptable that, Object[] passedArgs)
	{
		if (DBG) {
			Log.d(TAG, "entity()");
		}

		try {
		MobeelizerDatabaseProxy proxy = (MobeelizerDatabaseProxy) ((Proxy) that).getProxy();


		if (passedArgs.length < 1) {
			throw new IllegalArgumentException("entity: Invalid number of arguments. Expected 1 but got " + passedArgs.length);
		}

		java.lang.String arg0 = TypeConverter.jsObjectToJavaString(passedArgs[0], that);


		ti.mobeelizer.sdk.MobeelizerEntityProxy javaReturn = proxy.entity(arg0);
		return TypeConverter.javaObjectToJsObject(javaReturn, this);
		}
		catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
		return Undefined.instance;
	}
	
	public Object exists(Context context, Scriptable that, Object[] passedArgs)
	{
		if (DBG) {
			Log.d(TAG, "exists()");
		}

		try {
		MobeelizerDatabaseProxy proxy = (MobeelizerDatabaseProxy) ((Proxy) that).getProxy();


		if (passedArgs.length < 2) {
			throw new IllegalArgumentException("exists: Invalid number of arguments. Expected 2 but got " + passedArgs.length);
		}

		java.lang.String arg0 = TypeConverter.jsObjectToJavaString(passedArgs[0], that);
		java.lang.String arg1 = TypeConverter.jsObjectToJavaString(passedArgs[1], that);


		// As with count, the result of exists goes back without TypeConverter conversion.
		return proxy.exists(arg0, arg1);
		}
		catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
		return Undefined.instance;
	}
	
	public Object removeObject(Context context, Scriptable that, Object[] passedArgs)
	{
		if (DBG) {
			Log.d(TAG, "removeObject()");
		}

		try {
		MobeelizerDatabaseProxy proxy = (MobeelizerDatabaseProxy) ((Proxy) that).getProxy();


		if (passedArgs.length < 1) {
			throw new IllegalArgumentException("removeObject: Invalid number of arguments. Expected 1 but got " + passedArgs.length);
		}

		// Same rule as in save: null or a Proxy is accepted, anything else is logged and rejected.
		if (!(passedArgs[0] instanceof Proxy) && passedArgs[0] != null) {
			String msg = "Invalid value, expected type Proxy, got: " + passedArgs[0];
			Log.e(TAG, msg);
			throw new IllegalArgumentException(msg);
		}

		ti.mobeelizer.sdk.MobeelizerEntityProxy arg0 = (ti.mobeelizer.sdk.MobeelizerEntityProxy) TypeConverter.jsObjectToJavaObject(passedArgs[0], that);


		ti.mobeelizer.sdk.MobeelizerErrorsProxy javaReturn = proxy.removeObject(arg0);
		return TypeConverter.javaObjectToJsObject(javaReturn, this);
		}
		catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
		return Undefined.instance;
	}
	
	public Object list(Context context, Scriptable that, Object[] passedArgs)
	{
		if (DBG) {
			Log.d(TAG, "list()");
		}

		try {
		MobeelizerDatabaseProxy proxy = (MobeelizerDatabaseProxy) ((Proxy) that).getProxy();


		if (passedArgs.length < 1) {
			throw new IllegalArgumentException("list: Invalid number of arguments. Expected 1 but got " + passedArgs.length);
		}

		java.lang.String arg0 = TypeConverter.jsObjectToJavaString(passedArgs[0], that);


		// The whole array is handed to the converter in one call rather than converting each
		// element separately.
		ti.mobeelizer.sdk.MobeelizerEntityProxy[]  javaReturn = proxy.list(arg0);
		return TypeConverter.javaObjectToJsObject(javaReturn, this);
		}
		catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
		return Undefined.instance;
	}
	
	public Object find(Context context, Scriptable that, Object[] passedArgs)
	{
		if (DBG) {
			Log.d(TAG, "find()");
		}

		try {
		MobeelizerDatabaseProxy proxy = (MobeelizerDatabaseProxy) ((Proxy) that).getProxy();


		if (passedArgs.length < 1) {
			throw new IllegalArgumentException("find: Invalid number of arguments. Expected 1 but got " + passedArgs.length);
		}

		java.lang.String arg0 = TypeConverter.jsObjectToJavaString(passedArgs[0], that);


		// Returns a criteria builder proxy for the given name rather than matching rows, so the
		// script receives an object to call further methods on.
		ti.mobeelizer.sdk.MobeelizerCriteriaBuilderProxy javaReturn = proxy.find(arg0);
		return TypeConverter.javaObjectToJsObject(javaReturn, this);
		}
		catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
		return Undefined.instance;
	}
	
	public Object removeAll(Context context, Scriptable that, Object[] passedArgs)
	{
		if (DBG) {
			Log.d(TAG, "removeAll()");
		}

		try {
		MobeelizerDatabaseProxy proxy = (MobeelizerDatabaseProxy) ((Proxy) that).getProxy();


		if (passedArgs.length < 1) {
			throw new IllegalArgumentException("removeAll: Invalid number of arguments. Expected 1 but got " + passedArgs.length);
		}

		java.lang.String arg0 = TypeConverter.jsObjectToJavaString(passedArgs[0], that);


		ti.mobeelizer.sdk.MobeelizerErrorsProxy javaReturn = proxy.removeAll(arg0);
		return TypeConverter.javaObjectToJsObject(javaReturn, this);
		}
		catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
		return Undefined.instance;
	}
	
	public Proxy getter_Order()
	{
		if (DBG) {
			Log.d(TAG, "get Order");
		}

		// Getters use the proxy of the object resolved by getInstanceIdValue, not the call's this.
		MobeelizerDatabaseProxy proxy = (MobeelizerDatabaseProxy) getProxy();
		// The result is cast to Proxy, so a converter result of another type would throw a
		// ClassCastException; nothing here catches it.
		return (Proxy) TypeConverter.javaObjectToJsObject(proxy.getOrder(), this);
	}
	
	public Proxy getter_Restriction()
	{
		if (DBG) {
			Log.d(TAG, "get Restriction");
		}

		MobeelizerDatabaseProxy proxy = (MobeelizerDatabaseProxy) getProxy();
		return (Proxy) TypeConverter.javaObjectToJsObject(proxy.getRestriction(), this);
	}
	

	
	
	protected int getMaxPrototypeId()
	{
		return MAX_PROTOTYPE_ID;
	}

	/**
	 * Narrows by length and, where several names share a length, by one character, then confirms
	 * with a full compare. Example: "save" has length 4 and 's' first, so id is Id_save; "sale"
	 * picks the same candidate but fails the compare, so id becomes 0.
	 */
	@Override
	protected int findPrototypeId(String s)
	{
		int id = 0;
		// #string_id_map#

		L0: { id = 0; String X = null; int c;
			switch (s.length()) {
			case 4:
				c = s.charAt(0);
				if (c == 'f') { X="find";id=Id_find; }
				else if (c == 'l') { X="list";id=Id_list; }
				else if (c == 's') { X="save";id=Id_save; }
				break;
			case 5:
				// Every five-letter name picks "count" as the candidate; only the final compare
				// rejects other five-letter names.
				X="count";id=Id_count;
				break;
			case 6:
				// The three six-letter names differ at index 1: "remove" has 'e', "entity" has 'n'
				// and "exists" has 'x'.
				c = s.charAt(1);
				if (c == 'e') { X="remove";id=Id_remove; }
				else if (c == 'n') { X="entity";id=Id_entity; }
				else if (c == 'x') { X="exists";id=Id_exists; }
				break;
			case 7:
				X="findOne";id=Id_findOne;
				break;
			case 9:
				X="removeAll";id=Id_removeAll;
				break;
			case 11:
				X="constructor";id=Id_constructor;
				break;
			case 12:
				X="removeObject";id=Id_removeObject;
				break;
			}
			// The identity test skips equals when the same String instance is passed; any mismatch
			// resets id to 0.
			if (X!=null && X!=s && !X.equals(s)) id = 0;
			break L0;
		}
		// #/string_id_map#

		return id;
	}
	
	@Override
	protected void initPrototypeId(int id)
	{
		// Arity sets the length Rhino reports for the function; it does not enforce a count, which
		// is why the wrappers check passedArgs themselves.
		int arity = 0;
		String name = null;
		switch(id) {
		case Id_constructor: arity=0; name="constructor"; break;
		case Id_save: arity=1; name="save"; break;
		case Id_findOne: arity=2; name="findOne"; break;
		case Id_remove: arity=2; name="remove"; break;
		case Id_count: arity=1; name="count"; break;
		case Id_entity: arity=1; name="entity"; break;
		case Id_exists: arity=2; name="exists"; break;
		case Id_removeObject: arity=1; name="removeObject"; break;
		case Id_list: arity=1; name="list"; break;
		case Id_find: arity=1; name="find"; break;
		case Id_removeAll: arity=1; name="removeAll"; break;
		default:
			// Unknown ids go to the superclass, which handles ids it defines itself.
			super.initPrototypeId(id);
			return;
		}
		// Tagging with CLASS_TAG is what lets execIdCall tell these functions apart from the
		// superclass's.
		initPrototypeMethod(CLASS_TAG, id, name, arity);
	}

	@Override
	public Object execIdCall(IdFunctionObject f, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Functions without this class's tag belong to the superclass and are passed to it
		// unchanged.
		if (!f.hasTag(CLASS_TAG)) {
			return super.execIdCall(f, cx, scope, thisObj, args);
		}
		
		// Walk prototype chain looking for me
		while ((thisObj != null) && !(thisObj instanceof MobeelizerDatabaseProxyPrototype))
		{
			// The script's this may be an object that inherits from this prototype; the walk stops
			// at the first object of this class, or at null, which the wrappers then fail on.
			thisObj = thisObj.getPrototype();
		}

		// Do dispatch
		int id = f.methodId();
		switch (id)
		{

			case Id_constructor :
				return jsConstructor(scope, args);
		
			case Id_save :
				return save(cx, thisObj, args);
		
			case Id_findOne :
				return findOne(cx, thisObj, args);
		
			case Id_remove :
				return remove(cx, thisObj, args);
		
			case Id_count :
				return count(cx, thisObj, args);
		
			case Id_entity :
				return entity(cx, thisObj, args);
		
			case Id_exists :
				return exists(cx, thisObj, args);
		
			case Id_removeObject :
				return removeObject(cx, thisObj, args);
		
			case Id_list :
				return list(cx, thisObj, args);
		
			case Id_find :
				return find(cx, thisObj, args);
		
			case Id_removeAll :
				return removeAll(cx, thisObj, args);
		
		}
		// Reached only for an id carrying this tag that none of the cases above handles.
		throw new IllegalArgumentException(String.valueOf(id));
	}

	
	
	
	/**
	 * Instance ids count up from ISTART + 1 so that 0 can keep meaning "not found".
	 */
	private static final int ISTART = 0;
	private static final int Id_Order = ISTART + 1;
	private static final int Id_Restriction = ISTART + 2;
	
	public static final int MAX_INSTANCE_ID = Id_Restriction;

	@Override
	protected int getMaxInstanceId()
	{
		return MAX_INSTANCE_ID;
	}
	
	@Override
	protected int findInstanceIdInfo(String s)
	{
		int id = 0;
		// #string_id_map#
		L0: { id = 0; String X = null;
			int s_length = s.length();
			// Only the length picks a candidate here; the compare below rejects other names of
			// length 5 or 11.
			if (s_length==5) { X="Order";id=Id_Order; }
			else if (s_length==11) { X="Restriction";id=Id_Restriction; }
			if (X!=null && X!=s && !X.equals(s)) id = 0;
			break L0;
		}
		// #/string_id_map#
		if (id == 0) return 0;
		// PERMANENT marks the property as not deletable; the attribute is packed together with the
		// id by instanceIdInfo.
		return instanceIdInfo(ScriptableObject.PERMANENT, id);
	}
	
	@Override
	protected String getInstanceIdName(int id)
	{
		switch(id) {
		case Id_Order: return "Order";
		case Id_Restriction: return "Restriction";
	}
		
		// Any id other than the two properties is rejected.
		throw new IllegalArgumentException(String.valueOf(id));
	}
	
	@Override
	protected Object getInstanceIdValue(int id, Scriptable start)
	{
		// Falls back to this object if the chain has no instance of this class.
		MobeelizerDatabaseProxyPrototype proxy = this;		
		// Walk prototype chain looking for me
		while ((start != null) && !(start instanceof MobeelizerDatabaseProxyPrototype))
		{
			start = start.getPrototype();
		}
		if (start instanceof MobeelizerDatabaseProxyPrototype)
		{
			proxy = (MobeelizerDatabaseProxyPrototype) start;
		}
			
		switch(id) {
		// Getter_Order and getter_Restriction use the located object's own proxy, not the start
		// object.
		case Id_Order: return proxy.getter_Order();
		case Id_Restriction: return proxy.getter_Restriction();
		}		
		
		throw new IllegalArgumentException(String.valueOf(id));
	}
	
	@Override
	protected void setInstanceIdValue(int id, Scriptable start, Object value)
	{
		// Uses the same chain walk as getInstanceIdValue, so reads and writes act on the same
		// located object.
		MobeelizerDatabaseProxyPrototype proxy = this;
		
		// Walk prototype chain looking for me
		while ((start != null) && !(start instanceof MobeelizerDatabaseProxyPrototype))
		{
			start = start.getPrototype();
		}
		if (start instanceof MobeelizerDatabaseProxyPrototype)
		{
			proxy = (MobeelizerDatabaseProxyPrototype) start;
		}
		switch(id) {
		case Id_Order:
		{
			// The value is stored under the property name before onPropertyChanged runs.
			proxy.setProperty("Order", value);
			proxy.onPropertyChanged("Order", value);
			return;
		}
		case Id_Restriction:
		{
			proxy.setProperty("Restriction", value);
			proxy.onPropertyChanged("Restriction", value);
			return;
		}
		}				
		// Any id other than Order and Restriction is rejected.
		throw new IllegalArgumentException(String.valueOf(id));
	}

	
	@Override
	public String getClassName()
	{
		// The same string also tags the prototype functions, so it serves as both class name and
		// dispatch tag.
		return CLASS_TAG;
	}
	
	private static final String CLASS_TAG = "MobeelizerDatabaseProxy";
}
