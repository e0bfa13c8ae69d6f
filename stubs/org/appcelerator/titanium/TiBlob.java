package org.appcelerator.titanium;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for Titanium's Android runtime: a piece of binary data. A script reads it through
 * getText() and getBytes().
 */
public class TiBlob {

	private final byte[] data;

	private TiBlob(byte[] data) {
		this.data = data;
	}

	public static TiBlob blobFromData(byte[] data) {
		return new TiBlob(data.clone());
	}

	public static TiBlob blobFromString(String text) {
		return new TiBlob(text.getBytes(StandardCharsets.UTF_8));
	}

	public byte[] getBytes() {
		return data.clone();
	}

	public String getText() {
		return new String(data, StandardCharsets.UTF_8);
	}
}
