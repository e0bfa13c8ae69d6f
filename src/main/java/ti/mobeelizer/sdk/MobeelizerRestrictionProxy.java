/*
 * Lets script build query criteria. Each comparison, text match, guid, owner or conflict test, and
 * each and, or and not returns a new wrapper and never changes this one, and any wrapper can be
 * passed to a query's add. Combining reads the criterion out of each given wrapper, so
 * restrictions, conjunctions and disjunctions mix freely. Values keep their script types through
 * the comparisons: the tests show numbers comparing as numbers, text as text and dates as dates.
 */
package ti.mobeelizer.sdk;

import com.mobeelizer.mobile.android.api.MobeelizerConjunction;
import com.mobeelizer.mobile.android.api.MobeelizerCriterion;
import com.mobeelizer.mobile.android.api.MobeelizerDisjunction;
import com.mobeelizer.mobile.android.api.MobeelizerMatchMode;
import com.mobeelizer.mobile.android.api.MobeelizerRestrictions;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollProxy;

/**
 * Script-facing wrapper around a criterion, and the maker of new ones: each method returns a new
 * wrapper. The one the database gives as Restriction holds none.
 */
public class MobeelizerRestrictionProxy extends KrollProxy implements withGetMobeelizerCriterion {

	/**
	 * Null in the wrapper the database hands out; such a wrapper only serves to make others.
	 */
	private final MobeelizerCriterion criterion;

	public MobeelizerRestrictionProxy(MobeelizerCriterion criterion) {
		this.criterion = criterion;
	}

	@Override
	public MobeelizerCriterion getMobeelizerCriterion() {
		return criterion;
	}

	/**
	 * With stored ages 9, 28, 34 and over 40, eq('age', 28) matches only the 28, and ne('age', 9)
	 * matches the other three.
	 */
	public MobeelizerRestrictionProxy eq(String fieldName, Object value) {
		return new MobeelizerRestrictionProxy(MobeelizerRestrictions.eq(fieldName, value));
	}

	public MobeelizerRestrictionProxy ne(String fieldName, Object value) {
		return new MobeelizerRestrictionProxy(MobeelizerRestrictions.ne(fieldName, value));
	}

	/**
	 * Order comparisons follow the value's type: lt('age', 10) gives the age 9, and gt('name',
	 * 'B') keeps every name that sorts after "B", such as "Bob".
	 */
	public MobeelizerRestrictionProxy lt(String fieldName, Object value) {
		return new MobeelizerRestrictionProxy(MobeelizerRestrictions.lt(fieldName, value));
	}

	public MobeelizerRestrictionProxy le(String fieldName, Object value) {
		return new MobeelizerRestrictionProxy(MobeelizerRestrictions.le(fieldName, value));
	}

	public MobeelizerRestrictionProxy gt(String fieldName, Object value) {
		return new MobeelizerRestrictionProxy(MobeelizerRestrictions.gt(fieldName, value));
	}

	public MobeelizerRestrictionProxy ge(String fieldName, Object value) {
		return new MobeelizerRestrictionProxy(MobeelizerRestrictions.ge(fieldName, value));
	}

	/**
	 * The field variants compare two fields of the same entity instead of a field with a value;
	 * with limit 40 on every entity but the age-9 one, whose limit is 9, eqField('age', 'limit')
	 * matches only that entity.
	 */
	public MobeelizerRestrictionProxy eqField(String fieldName, String otherFieldName) {
		return new MobeelizerRestrictionProxy(MobeelizerRestrictions.eqField(fieldName, otherFieldName));
	}

	public MobeelizerRestrictionProxy neField(String fieldName, String otherFieldName) {
		return new MobeelizerRestrictionProxy(MobeelizerRestrictions.neField(fieldName, otherFieldName));
	}

	public MobeelizerRestrictionProxy ltField(String fieldName, String otherFieldName) {
		return new MobeelizerRestrictionProxy(MobeelizerRestrictions.ltField(fieldName, otherFieldName));
	}

	public MobeelizerRestrictionProxy leField(String fieldName, String otherFieldName) {
		return new MobeelizerRestrictionProxy(MobeelizerRestrictions.leField(fieldName, otherFieldName));
	}

	public MobeelizerRestrictionProxy gtField(String fieldName, String otherFieldName) {
		return new MobeelizerRestrictionProxy(MobeelizerRestrictions.gtField(fieldName, otherFieldName));
	}

	public MobeelizerRestrictionProxy geField(String fieldName, String otherFieldName) {
		return new MobeelizerRestrictionProxy(MobeelizerRestrictions.geField(fieldName, otherFieldName));
	}

	/**
	 * Both ends are included: between('age', 28, 34) matches both 28 and 34.
	 */
	public MobeelizerRestrictionProxy between(String fieldName, Object fromValue, Object toValue) {
		return new MobeelizerRestrictionProxy(MobeelizerRestrictions.between(fieldName, fromValue, toValue));
	}

	/**
	 * Matches an entity holding any of the values; a value that no entity holds adds nothing.
	 */
	public MobeelizerRestrictionProxy inArray(String fieldName, Object[] values) {
		return new MobeelizerRestrictionProxy(MobeelizerRestrictions.in(fieldName, values));
	}

	/**
	 * Matches entities where the field has no value, such as a person stored without a city.
	 */
	public MobeelizerRestrictionProxy isNull(String fieldName) {
		return new MobeelizerRestrictionProxy(MobeelizerRestrictions.isNull(fieldName));
	}

	public MobeelizerRestrictionProxy isNotNull(String fieldName) {
		return new MobeelizerRestrictionProxy(MobeelizerRestrictions.isNotNull(fieldName));
	}

	/**
	 * mode is one of the MATCH_MODE_* constants; without one the value is the whole pattern.
	 */
	public MobeelizerRestrictionProxy like(String fieldName, String value, String mode) {
		// A mode name outside the enum makes valueOf throw, so "MIDDLE" fails when the restriction
		// is made, not when a query runs. With no mode, EXACT still lets the value's own _ and %
		// act as wildcards, as '_o%' matching Bob and Dora shows, while EXACT "Bo" matches nobody.
		return new MobeelizerRestrictionProxy(MobeelizerRestrictions.like(fieldName, value,
				mode == null ? MobeelizerMatchMode.EXACT : MobeelizerMatchMode.valueOf(mode)));
	}

	/**
	 * These test the entity's own guid or owner rather than a field.
	 */
	public MobeelizerRestrictionProxy guidEq(String guid) {
		return new MobeelizerRestrictionProxy(MobeelizerRestrictions.guidEq(guid));
	}

	public MobeelizerRestrictionProxy guidNe(String guid) {
		return new MobeelizerRestrictionProxy(MobeelizerRestrictions.guidNe(guid));
	}

	public MobeelizerRestrictionProxy ownerEq(String owner) {
		return new MobeelizerRestrictionProxy(MobeelizerRestrictions.ownerEq(owner));
	}

	public MobeelizerRestrictionProxy ownerNe(String owner) {
		return new MobeelizerRestrictionProxy(MobeelizerRestrictions.ownerNe(owner));
	}

	/**
	 * Tests the conflicted flag as it was saved.
	 */
	public MobeelizerRestrictionProxy isConflicted() {
		return new MobeelizerRestrictionProxy(MobeelizerRestrictions.isConflicted());
	}

	public MobeelizerRestrictionProxy isNotConflicted() {
		return new MobeelizerRestrictionProxy(MobeelizerRestrictions.isNotConflicted());
	}

	/**
	 * Every entry of the dictionary is a field and the value it must hold; {city: 'Berlin', age:
	 * 28} matches only the entity with both.
	 */
	public MobeelizerRestrictionProxy allEq(KrollDict map) {
		return new MobeelizerRestrictionProxy(MobeelizerRestrictions.allEq(map));
	}

	/**
	 * A field that belongs to an entity of entityName keeps that entity's guid.
	 */
	public MobeelizerRestrictionProxy belongsTo(String entityName, String field, String guid) {
		return eq(field, guid);
	}

	public MobeelizerRestrictionProxy belongsToObject(String fieldName, MobeelizerEntityProxy ownerEntity) {
		// Takes the owner's guid when the restriction is made, so a later change to the owner's
		// guid does not change the restriction.
		return belongsTo(ownerEntity.getModel(), fieldName, ownerEntity.getGuid());
	}

	public MobeelizerRestrictionProxy createAnd(Object[] conditions) {
		// Each condition must wrap a criterion, or the cast fails; conditions are added in array
		// order.
		MobeelizerConjunction conjunction = MobeelizerRestrictions.conjunction();
		for (Object condition : conditions) {
			conjunction.add(((withGetMobeelizerCriterion) condition).getMobeelizerCriterion());
		}
		return new MobeelizerRestrictionProxy(conjunction);
	}

	public MobeelizerRestrictionProxy createOr(Object[] conditions) {
		// The tests show an or of no conditions matching no entity.
		MobeelizerDisjunction disjunction = MobeelizerRestrictions.disjunction();
		for (Object condition : conditions) {
			disjunction.add(((withGetMobeelizerCriterion) condition).getMobeelizerCriterion());
		}
		return new MobeelizerRestrictionProxy(disjunction);
	}

	public MobeelizerRestrictionProxy createNot(MobeelizerRestrictionProxy condition) {
		// Inverts one criterion: not eq('city', 'Warsaw') keeps the two people outside Warsaw,
		// including the one with no city.
		return new MobeelizerRestrictionProxy(MobeelizerRestrictions.not(condition.getMobeelizerCriterion()));
	}

	public MobeelizerRestrictionConjunctionProxy conjunction() {
		// Unlike createAnd, this starts empty; the tests fill it one criterion at a time with
		// chained add calls.
		return new MobeelizerRestrictionConjunctionProxy(MobeelizerRestrictions.conjunction());
	}

	public MobeelizerRestrictionDisjunctionProxy disjunction() {
		return new MobeelizerRestrictionDisjunctionProxy(MobeelizerRestrictions.disjunction());
	}
}
