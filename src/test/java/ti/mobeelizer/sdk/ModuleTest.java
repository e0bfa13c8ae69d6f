/*
 * Checks the module as script meets it: require gives a module whose getDatabase returns the same
 * object on every call, and a file made from a blob keeps its name, guid and content through being
 * saved in a field and read back.
 */
package ti.mobeelizer.sdk;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ModuleTest {

	@Test
	public void requireGivesTheModuleWithOneDatabase() {
		assertEquals("[object MobeelizerModule] true true", Scripts.run("sdk + ' ' + (sdk.getDatabase() === db)"
				+ " + ' ' + (require('ti.mobeelizer.sdk').getDatabase() === db)"));
	}

	@Test
	public void aFileInAFieldSurvivesSaveAndRead() {
		assertEquals("note.txt true some text true", Scripts.run("var f = sdk.createFile('note.txt', Ti.createBlob('some text'));\n"
				+ "var p = db.entity('Person'); p.putField('name', 'Ann'); p.putField('photo', f); db.save(p);\n"
				+ "var read = db.findOne('Person', p.getGuid()).getField('photo');\n"
				+ "read.getName() + ' ' + (read.getGuid() == f.getGuid()) + ' ' + read.getStream().getText()\n"
				+ "+ ' ' + (read.toString().indexOf('note.txt') >= 0)"));
	}

	@Test
	public void createFileTakesOnlyABlob() {
		// A plain string is not a blob, so the cast in the prototype's createFile fails and the
		// script sees an error.
		assertEquals("error", Scripts.run("try { sdk.createFile('a', 'text'); 'made' } catch (e) { 'error' }"));
	}
}
