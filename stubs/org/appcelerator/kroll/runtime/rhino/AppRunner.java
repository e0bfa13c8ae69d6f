package org.appcelerator.kroll.runtime.rhino;

import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxyPrototype;
import org.appcelerator.titanium.TiBlob;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.LambdaFunction;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

/**
 * Stand-in for the host part of Titanium's Android runtime: runs an app script in Rhino, where
 * require(id) gives the module that the manifest names, the same one on every call,
 * Ti.API.info(text) prints a line and Ti.createBlob(text) makes a blob of the text.
 */
public class AppRunner {

	public static void main(String[] args) throws IOException {
		run(new String(Files.readAllBytes(Paths.get(args[0])), "UTF-8"), args[0], System.out);
	}

	/**
	 * Runs the script, printing what it logs to out, and gives the value of its last statement as
	 * text.
	 */
	public static String run(String source, String sourceName, PrintStream out) {
		Context context = Context.enter();
		try {
			KrollGeneratedBindings.disposeClasses();
			ScriptableObject scope = context.initStandardObjects();
			KrollProxyPrototype proxyPrototype = new KrollProxyPrototype();
			proxyPrototype.setParentScope(scope);
			proxyPrototype.setPrototype(ScriptableObject.getObjectPrototype(scope));

			Scriptable api = context.newObject(scope);
			api.put("info", api, new LambdaFunction(scope, "info", 1,
					(cx, s, thisObj, args) -> {
						out.println(Context.toString(args[0]));
						return Undefined.instance;
					}));
			Scriptable ti = context.newObject(scope);
			ti.put("API", ti, api);
			ti.put("createBlob", ti, new LambdaFunction(scope, "createBlob", 1,
					(cx, s, thisObj, args) -> Context.javaToJS(TiBlob.blobFromString(Context.toString(args[0])), scope)));
			scope.put("Ti", scope, ti);
			Map<String, KrollProxy> modules = new HashMap<String, KrollProxy>();
			scope.put("require", scope, new LambdaFunction(scope, "require", 1,
					(cx, s, thisObj, args) -> TypeConverter.javaObjectToJsObject(
							modules.computeIfAbsent(Context.toString(args[0]), AppRunner::loadModule), scope)));
			return Context.toString(context.evaluateString(scope, source, sourceName, 1, null));
		} finally {
			Context.exit();
		}
	}

	/**
	 * Titanium names a module's class after the module's name in its manifest, in the package of
	 * the module's id: name "mobeelizer", id "a.b" gives a.b.MobeelizerModule.
	 */
	private static KrollProxy loadModule(String id) {
		try {
			String name = null;
			String moduleId = null;
			for (String line : Files.readAllLines(Paths.get("manifest"))) {
				String[] entry = line.split(":", 2);
				if (entry[0].trim().equals("name")) {
					name = entry[1].trim();
				} else if (entry[0].trim().equals("moduleid")) {
					moduleId = entry[1].trim();
				}
			}
			if (!id.equals(moduleId)) {
				throw new IllegalArgumentException("No module " + id);
			}
			String className = id + "." + Character.toUpperCase(name.charAt(0)) + name.substring(1) + "Module";
			return (KrollProxy) Class.forName(className).getConstructor().newInstance();
		} catch (IOException | ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot load module " + id, e);
		}
	}
}
