/*
 * Checks reading and removing: findOne, exists, count and list by model and guid; that an entity
 * read back is a separate copy until it is saved; and that removing a missing entity or an unknown
 * model is reported as a global error.
 */
package ti.mobeelizer.sdk;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ReadRemoveTest {

	@Test
	public void entitiesAreFoundCountedAndListed() {
		assertEquals("Bob true false 4 Ann,Bob,Cecil,Dora null 0", Scripts.run("people();\n"
				+ "var bob = db.find('Person').add(R.eq('name', 'Bob')).uniqueResult();\n"
				+ "[db.findOne('Person', bob.getGuid()).getField('name'), db.exists('Person', bob.getGuid()),"
				+ " db.exists('Department', bob.getGuid()), db.count('Person'), names(db.list('Person')),"
				+ " String(db.findOne('Person', 'x')), db.count('Department')].join(' ')"));
	}

	@Test
	public void whatIsReadChangesOnlyWhenSaved() {
		// Neither the second read copy nor the original wrapper is saved after putField, so a
		// fresh read still gives the stored name.
		assertEquals("Ann", Scripts.run("var p = person('Ann');\n"
				+ "db.findOne('Person', p.getGuid()).putField('name', 'Bob'); p.putField('name', 'Eve');\n"
				+ "db.findOne('Person', p.getGuid()).getField('name')"));
	}

	@Test
	public void entitiesAreRemoved() {
		assertEquals("no errors no errors 2 no errors 0", Scripts.run("people();\n"
				+ "var list = db.list('Person');\n"
				+ "[db.remove('Person', list[0].getGuid()), db.removeObject(list[1]), db.count('Person'),"
				+ " db.removeAll('Person'), db.count('Person')].join(' ')"));
	}

	@Test
	public void removingWhatIsNotStoredIsAGlobalError() {
		// Removing guid x fails with NOT_FOUND and the model and guid as args; removing p a second
		// time fails the same way, and removeAll on the unknown model Car gives UNKNOWN_MODEL.
		assertEquals("NOT_FOUND Person,x NOT_FOUND UNKNOWN_MODEL", Scripts.run("var p = person('Ann');\n"
				+ "var e = db.remove('Person', 'x').getGlobalErrors()[0]; db.removeObject(p);\n"
				+ "[e.code, e.args.join(), db.removeObject(p).getGlobalErrors()[0].code,"
				+ " db.removeAll('Car').getGlobalErrors()[0].code].join(' ')"));
	}
}
