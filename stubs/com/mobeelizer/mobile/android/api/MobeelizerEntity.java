package com.mobeelizer.mobile.android.api;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the data SDK: an entity of a model, with its guid, owner, flags and field values.
 */
public class MobeelizerEntity {

	private String model;
	private String guid;
	private String owner;
	private boolean modified;
	private boolean deleted;
	private boolean conflicted;
	private final Map<String, Object> fields = new LinkedHashMap<String, Object>();

	public MobeelizerEntity(String model) {
		this.model = model;
	}

	/**
	 * A copy, so that what the store keeps changes only when it is saved.
	 */
	MobeelizerEntity(MobeelizerEntity entity) {
		this(entity.model);
		guid = entity.guid;
		owner = entity.owner;
		modified = entity.modified;
		deleted = entity.deleted;
		conflicted = entity.conflicted;
		fields.putAll(entity.fields);
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public boolean isModified() {
		return modified;
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public boolean isConflicted() {
		return conflicted;
	}

	public void setConflicted(boolean conflicted) {
		this.conflicted = conflicted;
	}

	public Object getField(String name) {
		return fields.get(name);
	}

	public void putField(String name, Object value) {
		fields.put(name, value);
	}

	@Override
	public String toString() {
		return model + "{guid=" + guid + ", owner=" + owner + ", modified=" + modified + ", deleted=" + deleted
				+ ", conflicted=" + conflicted + ", fields=" + fields + "}";
	}
}
