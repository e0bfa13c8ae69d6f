/*
 * Wraps a MobeelizerDisjunction so script can build it up from restriction proxies and hand it on
 * wherever a criterion is expected.
 */
package ti.mobeelizer.sdk;

import com.mobeelizer.mobile.android.api.MobeelizerDisjunction;

import org.appcelerator.kroll.KrollProxy;

public class MobeelizerRestrictionDisjunctionProxy extends KrollProxy implements
		withGetMobeelizerCriterion {

	private final MobeelizerDisjunction disjunction;

	public MobeelizerRestrictionDisjunctionProxy(MobeelizerDisjunction disjunction) {
		this.disjunction = disjunction;
	}
	
	/**
	 * Returns this so calls can be chained.
	 */
	public MobeelizerRestrictionDisjunctionProxy add(MobeelizerRestrictionProxy mobeelizerCriterion) {
		disjunction.add(mobeelizerCriterion.getMobeelizerCriterion());
		return this;
	}

	@Override
	public MobeelizerDisjunction getMobeelizerCriterion() {
		return disjunction;
	}
}
