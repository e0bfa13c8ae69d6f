/*
 * Lets script build and run a query over one model. add, addOrder and the result limits each
 * change the wrapped builder and return this same wrapper, so calls can be chained before list,
 * count or uniqueResult runs the query. Every call through one wrapper works on one builder, so a
 * limit set after a list stays in force for later calls.
 */
package ti.mobeelizer.sdk;

import com.mobeelizer.mobile.android.api.MobeelizerCriteriaBuilder;
import com.mobeelizer.mobile.android.api.MobeelizerEntity;

import org.appcelerator.kroll.KrollProxy;

/**
 * Script-facing wrapper around a query on one model; the methods that shape it return this
 * wrapper so calls can be chained.
 */
public class MobeelizerCriteriaBuilderProxy extends KrollProxy {

	private final MobeelizerCriteriaBuilder criteriaBuilder;

	public MobeelizerCriteriaBuilderProxy(MobeelizerCriteriaBuilder criteriaBuilder) {
		this.criteriaBuilder = criteriaBuilder;
	}

	public MobeelizerCriteriaBuilderProxy add(withGetMobeelizerCriterion criterion) {
		criteriaBuilder.add(criterion.getMobeelizerCriterion());
		return this;
	}

	public MobeelizerCriteriaBuilderProxy addOrder(MobeelizerOrderProxy order) {
		criteriaBuilder.addOrder(order.getMobeelizerOrder());
		return this;
	}

	/**
	 * first is the number of ordered results skipped and max the most returned; the tests show (1,
	 * 2) over four stored entities giving the second and third, with count ignoring both.
	 */
	public MobeelizerCriteriaBuilderProxy setFirstAndMaxResults(int first, int max) {
		criteriaBuilder.setFirstResult(first).setMaxResults(max);
		return this;
	}

	public MobeelizerCriteriaBuilderProxy setMaxResults(int max) {
		criteriaBuilder.setMaxResults(max);
		return this;
	}

	public MobeelizerEntityProxy[] list() {
		return MobeelizerEntityProxy.wrap(criteriaBuilder.list());
	}

	public long count() {
		return criteriaBuilder.count();
	}

	public MobeelizerEntityProxy uniqueResult() {
		// No match gives null to the script; the tests show more than one match failing unless max
		// results has been cut to 1.
		MobeelizerEntity entity = criteriaBuilder.uniqueResult();
		return entity == null ? null : new MobeelizerEntityProxy(entity);
	}
}
