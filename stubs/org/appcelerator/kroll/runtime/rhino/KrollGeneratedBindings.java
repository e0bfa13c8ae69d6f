package org.appcelerator.kroll.runtime.rhino;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for Titanium's Android runtime: the prototype classes in use, whose shared prototypes
 * are let go when the runtime starts anew.
 */
public class KrollGeneratedBindings {

	private static final Set<Class<?>> usedPrototypeClasses = new LinkedHashSet<Class<?>>();

	public static void registerUsedPrototypeClass(Class<?> prototypeClass) {
		usedPrototypeClasses.add(prototypeClass);
	}

	/**
	 * Calls each used prototype class's static dispose().
	 */
	public static void disposeClasses() {
		try {
			for (Class<?> prototypeClass : usedPrototypeClasses) {
				prototypeClass.getMethod("dispose").invoke(null);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		usedPrototypeClasses.clear();
	}
}
