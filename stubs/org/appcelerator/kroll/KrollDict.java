package org.appcelerator.kroll;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Titanium's Android runtime: the properties of a script object, by name.
 */
public class KrollDict extends HashMap<String, Object> {

	private static final long serialVersionUID = 1L;

	public KrollDict(Map<? extends String, ? extends Object> map) {
		super(map);
	}
}
