/*
 * Lets script read what a save or a removal reported: errors not tied to a field, and errors per
 * field, each returned as a new array of error wrappers. The tests show a removal of a missing
 * entity reporting a global NOT_FOUND error, and a report with no errors printing as "no errors".
 */
package ti.mobeelizer.sdk;

import java.util.List;

import com.mobeelizer.mobile.android.api.MobeelizerError;
import com.mobeelizer.mobile.android.api.MobeelizerErrors;

import org.appcelerator.kroll.KrollProxy;

/**
 * Script-facing wrapper around the errors of a save or a removal.
 */
public class MobeelizerErrorsProxy extends KrollProxy {

	private final MobeelizerErrors errors;

	public MobeelizerErrorsProxy(MobeelizerErrors errors) {
		this.errors = errors;
	}

	public MobeelizerErrorProxy[] getGlobalErrors() {
		return wrap(errors.getGlobalErrors());
	}

	public MobeelizerErrorProxy[] getFieldErrors(String field) {
		return wrap(errors.getFieldErrors(field));
	}

	public boolean isFieldValid(String field) {
		return errors.isFieldValid(field);
	}

	public String[] getInvalidFields() {
		// Gives a new array of the invalid field names, empty when every field is valid.
		return errors.getInvalidFields().toArray(new String[0]);
	}

	@Override
	public String toString() {
		return errors.toString();
	}

	/**
	 * Wraps each error in list order; an empty list gives an empty array.
	 */
	private static MobeelizerErrorProxy[] wrap(List<MobeelizerError> errors) {
		MobeelizerErrorProxy[] proxies = new MobeelizerErrorProxy[errors.size()];
		for (int i = 0; i < proxies.length; i++) {
			proxies[i] = new MobeelizerErrorProxy(errors.get(i));
		}
		return proxies;
	}
}
