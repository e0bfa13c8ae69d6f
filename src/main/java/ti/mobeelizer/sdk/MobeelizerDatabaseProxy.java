/*
 * Gives script the data store's operations on one database. entity makes a new unsaved entity of a
 * model, save and the remove calls return their reports wrapped, and find starts a chained query.
 * Found entities come back as new wrappers, or as null when nothing matches. The Order and
 * Restriction objects are made once per database wrapper.
 */
package ti.mobeelizer.sdk;

import com.mobeelizer.mobile.android.api.MobeelizerDatabase;
import com.mobeelizer.mobile.android.api.MobeelizerEntity;

import org.appcelerator.kroll.KrollProxy;

/**
 * Script-facing wrapper around the database; its Order and Restriction properties make the orders
 * and restrictions of queries.
 */
public class MobeelizerDatabaseProxy extends KrollProxy {

	private final MobeelizerDatabase database;
	/**
	 * Built with null, so only their methods that make new orders and restrictions give anything a
	 * query can use.
	 */
	private final MobeelizerOrderProxy order = new MobeelizerOrderProxy(null);
	private final MobeelizerRestrictionProxy restriction = new MobeelizerRestrictionProxy(null);

	public MobeelizerDatabaseProxy(MobeelizerDatabase database) {
		this.database = database;
	}

	public MobeelizerEntityProxy entity(String model) {
		return new MobeelizerEntityProxy(new MobeelizerEntity(model));
	}

	public MobeelizerErrorsProxy save(MobeelizerEntityProxy entity) {
		return new MobeelizerErrorsProxy(database.save(entity.getEntity()));
	}

	/**
	 * The guid is looked up in the given model only, so a guid stored under another model gives
	 * null here and false from exists.
	 */
	public MobeelizerEntityProxy findOne(String model, String guid) {
		MobeelizerEntity entity = database.findOne(model, guid);
		return entity == null ? null : new MobeelizerEntityProxy(entity);
	}

	public boolean exists(String model, String guid) {
		return database.exists(model, guid);
	}

	public long count(String model) {
		return database.count(model);
	}

	public MobeelizerEntityProxy[] list(String model) {
		return MobeelizerEntityProxy.wrap(database.list(model));
	}

	public MobeelizerCriteriaBuilderProxy find(String model) {
		return new MobeelizerCriteriaBuilderProxy(database.find(model));
	}

	public MobeelizerErrorsProxy remove(String model, String guid) {
		return new MobeelizerErrorsProxy(database.remove(model, guid));
	}

	/**
	 * Removes by the entity's current model and guid, so it acts on what is stored under them, not
	 * on unsaved changes in the wrapper; a second call reports a NOT_FOUND global error.
	 */
	public MobeelizerErrorsProxy removeObject(MobeelizerEntityProxy entity) {
		return remove(entity.getModel(), entity.getGuid());
	}

	public MobeelizerErrorsProxy removeAll(String model) {
		return new MobeelizerErrorsProxy(database.removeAll(model));
	}

	public MobeelizerOrderProxy getOrder() {
		return order;
	}

	public MobeelizerRestrictionProxy getRestriction() {
		return restriction;
	}
}
