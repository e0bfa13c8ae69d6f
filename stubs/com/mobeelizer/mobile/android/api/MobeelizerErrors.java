package com.mobeelizer.mobile.android.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the data SDK: the errors of one save or removal, global ones and those of each
 * field.
 */
public class MobeelizerErrors {

	private final List<MobeelizerError> globalErrors = new ArrayList<MobeelizerError>();
	private final Map<String, List<MobeelizerError>> fieldErrors = new LinkedHashMap<String, List<MobeelizerError>>();

	void addGlobalError(MobeelizerError error) {
		globalErrors.add(error);
	}

	void addFieldError(String field, MobeelizerError error) {
		fieldErrors.computeIfAbsent(field, name -> new ArrayList<MobeelizerError>()).add(error);
	}

	public boolean isValid() {
		return globalErrors.isEmpty() && fieldErrors.isEmpty();
	}

	public List<MobeelizerError> getGlobalErrors() {
		return Collections.unmodifiableList(globalErrors);
	}

	public List<MobeelizerError> getFieldErrors(String field) {
		return fieldErrors.getOrDefault(field, Collections.<MobeelizerError> emptyList());
	}

	public boolean isFieldValid(String field) {
		return !fieldErrors.containsKey(field);
	}

	public Set<String> getInvalidFields() {
		return Collections.unmodifiableSet(fieldErrors.keySet());
	}

	@Override
	public String toString() {
		return isValid() ? "no errors" : "global errors: " + globalErrors + ", field errors: " + fieldErrors;
	}
}
