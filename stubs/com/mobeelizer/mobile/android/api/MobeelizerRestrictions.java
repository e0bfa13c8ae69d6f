package com.mobeelizer.mobile.android.api;

import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.function.Function;
import java.util.function.IntPredicate;
import java.util.regex.Pattern;

/**
 * Stand-in for the data SDK: makes the criteria of a query. Numbers compare as numbers, dates as
 * dates, anything else as text; a comparison with a missing value is never met.
 */
public class MobeelizerRestrictions {

	public static MobeelizerCriterion eq(String field, Object value) {
		return compared(field(field), entity -> value, result -> result == 0);
	}

	public static MobeelizerCriterion ne(String field, Object value) {
		return compared(field(field), entity -> value, result -> result != 0);
	}

	public static MobeelizerCriterion lt(String field, Object value) {
		return compared(field(field), entity -> value, result -> result < 0);
	}

	public static MobeelizerCriterion le(String field, Object value) {
		return compared(field(field), entity -> value, result -> result <= 0);
	}

	public static MobeelizerCriterion gt(String field, Object value) {
		return compared(field(field), entity -> value, result -> result > 0);
	}

	public static MobeelizerCriterion ge(String field, Object value) {
		return compared(field(field), entity -> value, result -> result >= 0);
	}

	public static MobeelizerCriterion eqField(String field, String otherField) {
		return compared(field(field), field(otherField), result -> result == 0);
	}

	public static MobeelizerCriterion neField(String field, String otherField) {
		return compared(field(field), field(otherField), result -> result != 0);
	}

	public static MobeelizerCriterion ltField(String field, String otherField) {
		return compared(field(field), field(otherField), result -> result < 0);
	}

	public static MobeelizerCriterion leField(String field, String otherField) {
		return compared(field(field), field(otherField), result -> result <= 0);
	}

	public static MobeelizerCriterion gtField(String field, String otherField) {
		return compared(field(field), field(otherField), result -> result > 0);
	}

	public static MobeelizerCriterion geField(String field, String otherField) {
		return compared(field(field), field(otherField), result -> result >= 0);
	}

	public static MobeelizerCriterion between(String field, Object from, Object to) {
		return new MobeelizerConjunction().add(ge(field, from)).add(le(field, to));
	}

	public static MobeelizerCriterion in(String field, Object[] values) {
		return entity -> Arrays.stream(values).anyMatch(value -> eq(field, value).matches(entity));
	}

	public static MobeelizerCriterion isNull(String field) {
		return entity -> entity.getField(field) == null;
	}

	public static MobeelizerCriterion isNotNull(String field) {
		return entity -> entity.getField(field) != null;
	}

	/**
	 * Met when the field's text matches the value placed as the mode says; % in the pattern stands
	 * for any run of characters and _ for any one.
	 */
	public static MobeelizerCriterion like(String field, String value, MobeelizerMatchMode mode) {
		StringBuilder regex = new StringBuilder();
		for (char c : mode.toMatchString(value).toCharArray()) {
			regex.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
		}
		Pattern pattern = Pattern.compile(regex.toString(), Pattern.DOTALL);
		return entity -> entity.getField(field) != null
				&& pattern.matcher(String.valueOf(entity.getField(field))).matches();
	}

	public static MobeelizerCriterion guidEq(String guid) {
		return compared(MobeelizerEntity::getGuid, entity -> guid, result -> result == 0);
	}

	public static MobeelizerCriterion guidNe(String guid) {
		return compared(MobeelizerEntity::getGuid, entity -> guid, result -> result != 0);
	}

	public static MobeelizerCriterion ownerEq(String owner) {
		return compared(MobeelizerEntity::getOwner, entity -> owner, result -> result == 0);
	}

	public static MobeelizerCriterion ownerNe(String owner) {
		return compared(MobeelizerEntity::getOwner, entity -> owner, result -> result != 0);
	}

	public static MobeelizerCriterion isConflicted() {
		return MobeelizerEntity::isConflicted;
	}

	public static MobeelizerCriterion isNotConflicted() {
		return entity -> !entity.isConflicted();
	}

	/**
	 * Met when each field holds its value in the map.
	 */
	public static MobeelizerCriterion allEq(Map<String, Object> values) {
		MobeelizerConjunction conjunction = new MobeelizerConjunction();
		for (Map.Entry<String, Object> value : values.entrySet()) {
			conjunction.add(eq(value.getKey(), value.getValue()));
		}
		return conjunction;
	}

	public static MobeelizerCriterion not(MobeelizerCriterion criterion) {
		return entity -> !criterion.matches(entity);
	}

	public static MobeelizerConjunction conjunction() {
		return new MobeelizerConjunction();
	}

	public static MobeelizerDisjunction disjunction() {
		return new MobeelizerDisjunction();
	}

	/**
	 * Orders two values, a missing one first.
	 */
	static int compare(Object left, Object right) {
		if (left == null || right == null) {
			return left == right ? 0 : left == null ? -1 : 1;
		}
		if (left instanceof Number && right instanceof Number) {
			return Double.compare(((Number) left).doubleValue(), ((Number) right).doubleValue());
		}
		if (left instanceof Date && right instanceof Date) {
			return ((Date) left).compareTo((Date) right);
		}
		return String.valueOf(left).compareTo(String.valueOf(right));
	}

	private static Function<MobeelizerEntity, Object> field(String field) {
		return entity -> entity.getField(field);
	}

	private static MobeelizerCriterion compared(Function<MobeelizerEntity, Object> left,
			Function<MobeelizerEntity, Object> right, IntPredicate test) {
		return entity -> {
			Object leftValue = left.apply(entity);
			Object rightValue = right.apply(entity);
			return leftValue != null && rightValue != null && test.test(compare(leftValue, rightValue));
		};
	}
}
