package com.mobeelizer.mobile.android.api;

/**
 * Stand-in for the data SDK: where the value of a like restriction may stand in the text.
 */
public enum MobeelizerMatchMode {
	EXACT, START, END, ANYWHERE;

	/**
	 * The like pattern for the value, where % stands for any run of characters.
	 */
	String toMatchString(String value) {
		switch (this) {
		case START:
			return value + "%";
		case END:
			return "%" + value;
		case ANYWHERE:
			return "%" + value + "%";
		default:
			return value;
		}
	}
}
