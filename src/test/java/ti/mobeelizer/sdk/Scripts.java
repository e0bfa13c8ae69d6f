package ti.mobeelizer.sdk;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.appcelerator.kroll.runtime.rhino.AppRunner;

/**
 * Runs a test's app script as the host runs one, after lines that load the module and store
 * people with person(name, city, age); gives the value of the script's last statement.
 */
final class Scripts {

	/**
	 * Dora is stored without a city, so queries can meet a missing value. names() joins the name
	 * fields with commas.
	 */
	private static final String PRELUDE = "var sdk = require('ti.mobeelizer.sdk');\n"
			+ "var db = sdk.getDatabase(), R = db.Restriction, O = db.Order;\n"
			+ "function person(name, city, age) {\n"
			+ "	var p = db.entity('Person'); p.putField('name', name); p.putField('city', city);\n"
			+ "	p.putField('age', age); db.save(p); return p;\n"
			+ "}\n"
			+ "function names(list) { return list.map(function (p) { return p.getField('name'); }).join(','); }\n"
			+ "function people() { person('Ann', 'Warsaw', 34); person('Bob', 'Berlin', 28);\n"
			+ "	person('Cecil', 'Warsaw', 45); person('Dora', null, 9); }\n";

	static String run(String script) {
		// What the script logs goes to a stream that is never read, so only the value of the last
		// statement reaches an assertion.
		return AppRunner.run(PRELUDE + script, "test.js", new PrintStream(new ByteArrayOutputStream()));
	}
}
