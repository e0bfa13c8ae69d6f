/*
 * Checks queries run through the chained builder: restrictions and orders added, then list, count
 * and uniqueResult, with first and max results limiting what list returns but not what count
 * returns.
 */
package ti.mobeelizer.sdk;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class QueryTest {

	@Test
	public void theCriteriaBuilderChainsAndRuns() {
		// Two people live in Warsaw, so count gives 2; uniqueResult succeeds only after
		// setMaxResults(1) cuts the result to the first by name.
		assertEquals("Ann,Cecil 2 Ann", Scripts.run("people();\n"
				+ "var query = db.find('Person').add(R.eq('city', 'Warsaw')).addOrder(O.asc('name'));\n"
				+ "names(query.list()) + ' ' + query.count() + ' ' + query.setMaxResults(1).uniqueResult().getField('name')"));
	}

	@Test
	public void ordersApplyInTurn() {
		// The third query sorts by city descending with a null city last, then by name, giving the
		// two Warsaw people before Berlin.
		assertEquals("Dora,Bob,Ann,Cecil|Cecil,Ann,Bob,Dora|Ann,Cecil,Bob,Dora", Scripts.run("people();\n"
				+ "[names(db.find('Person').addOrder(O.asc('age')).list()),"
				+ " names(db.find('Person').addOrder(O.desc('age')).list()),"
				+ " names(db.find('Person').addOrder(O.desc('city')).addOrder(O.asc('name')).list())].join('|')"));
	}

	@Test
	public void firstAndMaxCutTheOrderedResultButNotTheCount() {
		// Ordered by age, the names run Dora, Bob, Ann, Cecil. Skipping 1 and taking 2 gives
		// Bob,Ann; skipping 3 leaves only Cecil even with max 5; and count stays 4 despite (1, 1).
		assertEquals("Bob,Ann|Cecil|Dora,Bob|4", Scripts.run("people();\n"
				+ "[names(db.find('Person').addOrder(O.asc('age')).setFirstAndMaxResults(1, 2).list()),"
				+ " names(db.find('Person').addOrder(O.asc('age')).setFirstAndMaxResults(3, 5).list()),"
				+ " names(db.find('Person').addOrder(O.asc('age')).setMaxResults(2).list()),"
				+ " db.find('Person').setFirstAndMaxResults(1, 1).count()].join('|')"));
	}

	@Test
	public void uniqueResultGivesTheOneMatchOrNullAndFailsOnMore() {
		// Two Warsaw matches make uniqueResult fail, one name match gives that person, and a name
		// nobody has gives null.
		assertEquals("Bob null failed", Scripts.run("people();\n"
				+ "var failed; try { db.find('Person').add(R.eq('city', 'Warsaw')).uniqueResult(); } catch (e) { failed = 'failed'; }\n"
				+ "[db.find('Person').add(R.eq('name', 'Bob')).uniqueResult().getField('name'),"
				+ " String(db.find('Person').add(R.eq('name', 'Eve')).uniqueResult()), failed].join(' ')"));
	}
}
