package com.mobeelizer.mobile.android.api;

import java.util.Comparator;

/**
 * Stand-in for the data SDK: sorts entities by a field, an entity without the field first when
 * ascending.
 */
public class MobeelizerOrder implements Comparator<MobeelizerEntity> {

	private final String field;
	private final boolean ascending;

	private MobeelizerOrder(String field, boolean ascending) {
		this.field = field;
		this.ascending = ascending;
	}

	public static MobeelizerOrder asc(String field) {
		return new MobeelizerOrder(field, true);
	}

	public static MobeelizerOrder desc(String field) {
		return new MobeelizerOrder(field, false);
	}

	@Override
	public int compare(MobeelizerEntity left, MobeelizerEntity right) {
		int result = MobeelizerRestrictions.compare(left.getField(field), right.getField(field));
		return ascending ? result : -result;
	}
}
