/*
 * Lets script read and change one entity. Its guid, owner, model and flags pass straight through
 * to the wrapped entity, and changes stay on it until the database saves it. Field values are
 * translated in both directions so that files cross as file wrappers, while every other value is
 * passed unchanged.
 */
package ti.mobeelizer.sdk;

import java.util.List;

import com.mobeelizer.mobile.android.api.MobeelizerEntity;
import com.mobeelizer.mobile.android.api.MobeelizerFile;

import org.appcelerator.kroll.KrollProxy;

/**
 * Script-facing wrapper around an entity; a file put into a field is kept as the data store's file
 * and comes back wrapped.
 */
public class MobeelizerEntityProxy extends KrollProxy {

	private final MobeelizerEntity entity;

	public MobeelizerEntityProxy(MobeelizerEntity entity) {
		this.entity = entity;
	}

	/**
	 * Keeps list order and makes one new wrapper per entity; an empty list gives an empty array.
	 */
	static MobeelizerEntityProxy[] wrap(List<MobeelizerEntity> entities) {
		MobeelizerEntityProxy[] proxies = new MobeelizerEntityProxy[entities.size()];
		for (int i = 0; i < proxies.length; i++) {
			proxies[i] = new MobeelizerEntityProxy(entities.get(i));
		}
		return proxies;
	}

	public MobeelizerEntity getEntity() {
		return entity;
	}

	public String getGuid() {
		return entity.getGuid();
	}

	public void setGuid(String guid) {
		entity.setGuid(guid);
	}

	public String getOwner() {
		return entity.getOwner();
	}

	public void setOwner(String owner) {
		entity.setOwner(owner);
	}

	public String getModel() {
		return entity.getModel();
	}

	public void setModel(String model) {
		entity.setModel(model);
	}

	public boolean isModified() {
		return entity.isModified();
	}

	public void setModified(boolean modified) {
		entity.setModified(modified);
	}

	public boolean isDeleted() {
		return entity.isDeleted();
	}

	public void setDeleted(boolean deleted) {
		entity.setDeleted(deleted);
	}

	public boolean isConflicted() {
		return entity.isConflicted();
	}

	public void setConflicted(boolean conflicted) {
		entity.setConflicted(conflicted);
	}

	/**
	 * A stored file comes back as a new file wrapper on each read, so two reads of one field give
	 * two different script objects.
	 */
	public Object getField(String name) {
		Object value = entity.getField(name);
		return value instanceof MobeelizerFile ? new MobeelizerFileProxy((MobeelizerFile) value) : value;
	}

	/**
	 * The reverse of getField: a file wrapper is stored as the file it wraps, so the entity never
	 * holds the wrapper itself.
	 */
	public void putField(String name, Object value) {
		entity.putField(name, value instanceof MobeelizerFileProxy ? ((MobeelizerFileProxy) value).getFile() : value);
	}

	@Override
	public String toString() {
		return entity.toString();
	}
}
