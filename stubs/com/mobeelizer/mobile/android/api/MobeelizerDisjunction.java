package com.mobeelizer.mobile.android.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the data SDK: met when any criterion added is met, so never when none is.
 */
public class MobeelizerDisjunction implements MobeelizerCriterion {

	private final List<MobeelizerCriterion> criteria = new ArrayList<MobeelizerCriterion>();

	public MobeelizerDisjunction add(MobeelizerCriterion criterion) {
		criteria.add(criterion);
		return this;
	}

	@Override
	public boolean matches(MobeelizerEntity entity) {
		return criteria.stream().anyMatch(criterion -> criterion.matches(entity));
	}
}
