package com.mobeelizer.mobile.android.api;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Stand-in for the data SDK: a query on the entities of one model, run on what is stored when its
 * result is asked for.
 */
public class MobeelizerCriteriaBuilder {

	private final MobeelizerDatabase database;
	private final String model;
	private final MobeelizerConjunction criteria = new MobeelizerConjunction();
	private final List<MobeelizerOrder> orders = new ArrayList<MobeelizerOrder>();
	private int firstResult = 0;
	private int maxResults = Integer.MAX_VALUE;

	MobeelizerCriteriaBuilder(MobeelizerDatabase database, String model) {
		this.database = database;
		this.model = model;
	}

	public MobeelizerCriteriaBuilder add(MobeelizerCriterion criterion) {
		criteria.add(criterion);
		return this;
	}

	/**
	 * Orders added later sort the entities that the earlier ones leave equal.
	 */
	public MobeelizerCriteriaBuilder addOrder(MobeelizerOrder order) {
		orders.add(order);
		return this;
	}

	public MobeelizerCriteriaBuilder setFirstResult(int firstResult) {
		this.firstResult = firstResult;
		return this;
	}

	public MobeelizerCriteriaBuilder setMaxResults(int maxResults) {
		this.maxResults = maxResults;
		return this;
	}

	/**
	 * The matching entities, ordered, from the first result on and at most the max results.
	 */
	public List<MobeelizerEntity> list() {
		Comparator<MobeelizerEntity> order = (left, right) -> 0;
		for (MobeelizerOrder next : orders) {
			order = order.thenComparing(next);
		}
		return matching().sorted(order).skip(firstResult).limit(maxResults).collect(Collectors.toList());
	}

	/**
	 * How many entities match, whatever the first and max results.
	 */
	public long count() {
		return matching().count();
	}

	/**
	 * The one entity of the result, or null if there is none; more than one is an error.
	 */
	public MobeelizerEntity uniqueResult() {
		List<MobeelizerEntity> result = list();
		if (result.size() > 1) {
			throw new IllegalStateException(result.size() + " entities of " + model + " match, not one");
		}
		return result.isEmpty() ? null : result.get(0);
	}

	private Stream<MobeelizerEntity> matching() {
		return database.list(model).stream().filter(criteria::matches);
	}
}
