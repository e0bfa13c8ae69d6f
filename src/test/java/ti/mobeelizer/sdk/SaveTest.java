/*
 * Each test runs a script through Scripts.run and compares the text of its last expression, joined
 * from several results, with the expected string; a failed save must store nothing and leave the
 * guid unset.
 */
package ti.mobeelizer.sdk;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SaveTest {

	@Test
	public void aValidEntityGetsAGuidAndIsStored() {
		// The errors object prints as "no errors" when joined, and the count of 1 shows that one
		// Person was stored.
		assertEquals("no errors true true 0 1", Scripts.run("var p = db.entity('Person'); p.putField('name', 'Ann');\n"
				+ "var errors = db.save(p);\n"
				+ "[errors, errors.isFieldValid('name'), db.exists('Person', p.getGuid()),"
				+ " errors.getGlobalErrors().length, db.count('Person')].join(' ')"));
	}

	@Test
	public void anUnknownModelIsAGlobalError() {
		assertEquals("UNKNOWN_MODEL|The model Car is not defined|Car|0", Scripts.run("var e = db.save(db.entity('Car'));\n"
				+ "var error = e.getGlobalErrors()[0];\n"
				+ "[error.code, error.message, error.args.join(), e.getInvalidFields().length].join('|')"));
	}

	@Test
	public void emptyRequiredFieldsAreFieldErrors() {
		// A missing name and an empty name both give EMPTY. The error has no args, so it prints
		// without a bracketed list. Only name is invalid, and the count stays 0.
		assertEquals("EMPTY: The field name is required,EMPTY|false|name|0", Scripts.run(
				"var p = db.entity('Person'); var e = db.save(p); p.putField('name', ''); var e2 = db.save(p);\n"
				+ "[e.getFieldErrors('name')[0] + ',' + e2.getFieldErrors('name')[0].code, e.isFieldValid('name'),"
				+ " e.getInvalidFields().join(), db.count('Person')].join('|')"));
	}

	@Test
	public void textLongerThanItsFieldIsAFieldErrorWithTheLimit() {
		// 21 characters fail with 20 as the first arg and leave the guid null. Exactly 20 pass, so
		// the limit is inclusive.
		assertEquals("TOO_LONG 20 null 0 true", Scripts.run("var p = db.entity('Person');\n"
				+ "p.putField('name', '123456789012345678901'); var e = db.save(p); var error = e.getFieldErrors('name')[0];\n"
				+ "p.putField('name', '12345678901234567890');\n"
				+ "[error.code, error.args[0], String(p.getGuid()), e.getFieldErrors('city').length, db.save(p).isFieldValid('name')].join(' ')"));
	}

	@Test
	public void savingAStoredEntityUpdatesIt() {
		// The && runs the save only if the stored copy still reads Ann, which shows that putField
		// alone left it unchanged. The count stays 1 because the save replaces the entry with the
		// same guid.
		assertEquals("1 Bob", Scripts.run("var p = person('Ann'); p.putField('name', 'Bob');\n"
				+ "db.findOne('Person', p.getGuid()).getField('name') == 'Ann' && db.save(p);\n"
				+ "db.count('Person') + ' ' + db.findOne('Person', p.getGuid()).getField('name')"));
	}
}
