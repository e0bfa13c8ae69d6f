/*
 * Wraps a MobeelizerConjunction so script can build it up from restriction proxies and hand it on
 * wherever a criterion is expected.
 */
package ti.mobeelizer.sdk;

import com.mobeelizer.mobile.android.api.MobeelizerConjunction;

import org.appcelerator.kroll.KrollProxy;

public class MobeelizerRestrictionConjunctionProxy extends KrollProxy implements
		withGetMobeelizerCriterion {

	private final MobeelizerConjunction conjunction;

	public MobeelizerRestrictionConjunctionProxy(MobeelizerConjunction conjunction) {
		this.conjunction = conjunction;
	}
	
	/**
	 * Returns this so calls can be chained.
	 */
	public MobeelizerRestrictionConjunctionProxy add(MobeelizerRestrictionProxy mobeelizerCriterion) {
		conjunction.add(mobeelizerCriterion.getMobeelizerCriterion());
		return this;
	}

	@Override
	public MobeelizerConjunction getMobeelizerCriterion() {
		return conjunction;
	}
}
