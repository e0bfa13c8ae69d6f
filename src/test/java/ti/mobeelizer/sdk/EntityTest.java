/*
 * Checks through script that an entity wrapper keeps what is set on it: guid, owner, model, flags
 * and fields read back as set, and toString lists them all. Flags refuse values that are not
 * booleans, and a changed model decides where a saved entity is counted.
 */
package ti.mobeelizer.sdk;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EntityTest {

	@Test
	public void propertiesAndFieldsAreKept() {
		assertEquals("g1 me Person true false true 7 Person{guid=g1, owner=me, modified=true, deleted=false,"
				+ " conflicted=true, fields={age=7}}", Scripts.run("var p = db.entity('Person');\n"
				+ "p.setGuid('g1'); p.setOwner('me'); p.setModified(true); p.setConflicted(true); p.putField('age', 7);\n"
				+ "[p.getGuid(), p.getOwner(), p.getModel(), p.isModified(), p.isDeleted(), p.isConflicted(),"
				+ " p.getField('age'), p.toString()].join(' ')"));
	}

	@Test
	public void flagsTakeOnlyBooleans() {
		// setDeleted(1) and setModified('true') are expected to throw and leave both flags false,
		// so only the later setDeleted(true) changes anything.
		assertEquals("false true", Scripts.run("var p = db.entity('Person');\n"
				+ "try { p.setDeleted(1); } catch (e) {} try { p.setModified('true'); } catch (e) {}\n"
				+ "var before = p.isDeleted() || p.isModified(); p.setDeleted(true); before + ' ' + p.isDeleted()"));
	}

	@Test
	public void theModelCanChange() {
		// Saving after setModel('Department') stores the entity under that model, so the
		// Department count is 1.
		assertEquals("Department 1", Scripts.run("var p = db.entity('Person'); p.setModel('Department');\n"
				+ "p.putField('name', 'Sales'); db.save(p); p.getModel() + ' ' + db.count('Department')"));
	}
}
