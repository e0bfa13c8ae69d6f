package com.mobeelizer.mobile.android.api;

import java.util.Arrays;

/**
 * Stand-in for the data SDK: what is wrong with an entity or a removal, as a code, a message in
 * words and the values that the message names.
 */
public class MobeelizerError {

	private final String code;
	private final String message;
	private final Object[] args;

	public MobeelizerError(String code, String message, Object... args) {
		this.code = code;
		this.message = message;
		this.args = args;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public Object[] getArgs() {
		return args.clone();
	}

	@Override
	public String toString() {
		return code + ": " + message + (args.length == 0 ? "" : " " + Arrays.toString(args));
	}
}
