package ti.mobeelizer.sdk;

import com.mobeelizer.mobile.android.api.MobeelizerCriterion;

/**
 * A script-facing wrapper that stands for a criterion of a query: a restriction, a conjunction or
 * a disjunction.
 */
public interface withGetMobeelizerCriterion {

	/**
	 * Accepted by the query's add and by createAnd and createOr.
	 */
	MobeelizerCriterion getMobeelizerCriterion();
}
