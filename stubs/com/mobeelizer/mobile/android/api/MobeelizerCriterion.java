package com.mobeelizer.mobile.android.api;

/**
 * Stand-in for the data SDK: a condition that a stored entity meets or not.
 */
public interface MobeelizerCriterion {

	boolean matches(MobeelizerEntity entity);
}
