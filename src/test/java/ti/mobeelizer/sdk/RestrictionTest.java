/*
 * Checks each kind of restriction by running it as a query on the four stored people and comparing
 * the names it matches. As the expected strings show, their ages are 9, 28, 34 and over 40; two
 * live in Warsaw, one in Berlin, and one has no city.
 */
package ti.mobeelizer.sdk;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RestrictionTest {

	/**
	 * Runs the restrictions given as script expressions on the stored people, giving the names that
	 * each one matches.
	 */
	private static String match(String setup, String... restrictions) {
		// setup runs after the people are stored and before any query, so it can change and save
		// them first.
		StringBuilder script = new StringBuilder("people();\n" + setup + "\n[");
		for (String restriction : restrictions) {
			// Each restriction becomes one query and the name lists are joined with |, so an empty
			// match shows as nothing between two bars; the comma after the last entry is allowed
			// in a script array literal.
			script.append("names(db.find('Person').add(").append(restriction).append(").list()),\n");
		}
		return Scripts.run(script.append("].join('|')").toString());
	}

	@Test
	public void numbersCompareAsNumbersAndTextAsText() {
		// Read in order: gt 30 gives Ann and Cecil, lt 10 gives Dora, and gt('name', 'B') drops
		// only Ann, since text compares by character order.
		assertEquals("Ann,Cecil|Dora|Bob,Dora|Ann,Cecil|Ann,Bob,Cecil|Bob|Ann,Cecil,Dora|Bob,Cecil,Dora", match("",
				"R.gt('age', 30)", "R.lt('age', 10)", "R.le('age', 28)", "R.ge('age', 34)", "R.ne('age', 9)",
				"R.eq('age', 28)", "R.ne('name', 'Bob')", "R.gt('name', 'B')"));
	}

	@Test
	public void datesAreKeptAndCompareAsDates() {
		// born is 1 January of 2020 minus the age, so Ann, aged 34, is born in 1986; lt 1990 with
		// born descending lists Ann before the older Cecil.
		assertEquals("Ann 1986 Ann,Cecil", Scripts.run("people(); db.list('Person').forEach(function (p) {\n"
				+ "	p.putField('born', new Date(2020 - p.getField('age'), 0, 1)); db.save(p); });\n"
				+ "var ann = db.find('Person').add(R.eq('born', new Date(1986, 0, 1))).uniqueResult();\n"
				+ "[ann.getField('name'), ann.getField('born').getFullYear(),"
				+ " names(db.find('Person').add(R.lt('born', new Date(1990, 0, 1))).addOrder(O.desc('born')).list())].join(' ')"));
	}

	@Test
	public void fieldsCompareWithFields() {
		// limit is 40 for everyone but Dora, whose 9 equals her age; Cecil, over 40, is the only
		// one whose age is above the limit.
		assertEquals("Dora|Ann,Bob,Cecil|Ann,Bob|Ann,Bob,Dora|Cecil,Dora|Cecil", match(
				"db.list('Person').forEach(function (p) { p.putField('limit', p.getField('name') == 'Dora' ? 9 : 40); db.save(p); });",
				"R.eqField('age', 'limit')", "R.neField('age', 'limit')", "R.ltField('age', 'limit')",
				"R.leField('age', 'limit')", "R.geField('age', 'limit')", "R.gtField('age', 'limit')"));
	}

	@Test
	public void rangesSetsAndNulls() {
		// inArray gets the names as separate script arguments; Eve, who is not stored, adds
		// nothing.
		assertEquals("Ann,Bob|Ann,Dora|Dora|Ann,Bob,Cecil|Bob", match("", "R.between('age', 28, 34)",
				"R.inArray('name', 'Ann', 'Dora', 'Eve')", "R.isNull('city')", "R.isNotNull('city')",
				"R.allEq({ city: 'Berlin', age: 28 })"));
	}

	@Test
	public void likeMatchesWhereTheModeSays() {
		// The match-mode constants choose where the text may sit: START "An", END "a" and ANYWHERE
		// "o".
		assertEquals("Ann|Dora|Bob,Dora|Bob||Bob,Dora", match("", "R.like('name', 'An', R.MATCH_MODE_START)",
				"R.like('name', 'a', R.MATCH_MODE_END)", "R.like('name', 'o', R.MATCH_MODE_ANYWHERE)",
				"R.like('name', 'Bob', R.MATCH_MODE_EXACT)", "R.like('name', 'Bo', R.MATCH_MODE_EXACT)",
				"R.like('name', '_o%')"));
	}

	@Test
	public void anUnknownMatchModeIsAnError() {
		assertEquals("failed", Scripts.run("try { R.like('name', 'a', 'MIDDLE'); 'made' } catch (e) { 'failed' }"));
	}

	@Test
	public void guidOwnerAndConflictedRestrictEntities() {
		// Before the queries, the first listed gets owner you, the second owner me and the third
		// is marked conflicted; ownerNe('me') matches only the owner you.
		assertEquals("Ann|Bob,Cecil,Dora|Bob|Ann|Cecil|Ann,Bob,Dora", match(
				"var ann = db.list('Person')[0]; var list = db.list('Person');\n"
				+ "list[0].setOwner('you'); db.save(list[0]); list[1].setOwner('me'); db.save(list[1]); list[2].setConflicted(true); db.save(list[2]);",
				"R.guidEq(ann.getGuid())", "R.guidNe(ann.getGuid())", "R.ownerEq('me')", "R.ownerNe('me')",
				"R.isConflicted()", "R.isNotConflicted()"));
	}

	@Test
	public void belongsToMatchesTheFieldThatKeepsTheGuid() {
		// The second listed person is given the saved department's guid in the field department,
		// so both forms find only that person.
		assertEquals("Bob|Bob", match("var sales = db.entity('Department'); sales.putField('name', 'Sales'); db.save(sales);\n"
				+ "var bob = db.list('Person')[1]; bob.putField('department', sales.getGuid()); db.save(bob);",
				"R.belongsTo('Department', 'department', sales.getGuid())", "R.belongsToObject('department', sales)"));
	}

	@Test
	public void andOrNotCombine() {
		// The last restriction, an or of nothing, matches nobody, which leaves an empty part after
		// the final bar.
		assertEquals("Ann|Ann,Bob,Cecil|Bob,Dora|Cecil|Ann,Dora|", match("",
				"R.createAnd(R.eq('city', 'Warsaw'), R.lt('age', 40))", "R.createOr(R.eq('city', 'Warsaw'), R.gt('age', 20))",
				"R.createNot(R.eq('city', 'Warsaw'))", "R.conjunction().add(R.eq('city', 'Warsaw')).add(R.gt('age', 40))",
				"R.disjunction().add(R.eq('name', 'Ann')).add(R.eq('name', 'Dora'))", "R.createOr()"));
	}
}
