package com.mobeelizer.mobile.android.api;

import java.util.UUID;

/**
 * Stand-in for the data SDK: a file kept in an entity's field, with a name, a guid and its
 * content.
 */
public class MobeelizerFile {

	private final String guid = UUID.randomUUID().toString();
	private final String name;
	private final byte[] content;

	public MobeelizerFile(String name, byte[] content) {
		this.name = name;
		this.content = content.clone();
	}

	public String getGuid() {
		return guid;
	}

	public String getName() {
		return name;
	}

	public byte[] getContent() {
		return content.clone();
	}

	@Override
	public String toString() {
		return "MobeelizerFile{name=" + name + ", guid=" + guid + ", " + content.length + " bytes}";
	}
}
