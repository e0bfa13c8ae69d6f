package com.mobeelizer.mobile.android.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the data SDK: met when every criterion added is met, so also when none is.
 */
public class MobeelizerConjunction implements MobeelizerCriterion {

	private final List<MobeelizerCriterion> criteria = new ArrayList<MobeelizerCriterion>();

	public MobeelizerConjunction add(MobeelizerCriterion criterion) {
		criteria.add(criterion);
		return this;
	}

	@Override
	public boolean matches(MobeelizerEntity entity) {
		return criteria.stream().allMatch(criterion -> criterion.matches(entity));
	}
}
