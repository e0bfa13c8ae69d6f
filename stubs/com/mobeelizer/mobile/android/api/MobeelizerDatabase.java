package com.mobeelizer.mobile.android.api;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the data SDK: keeps the entities of the defined models in memory. The models come
 * from the definition file that the system property mobeelizer.definition names, a line a model:
 * "Person: name*(20), age", where * marks a required field and (20) the longest text it takes.
 */
public class MobeelizerDatabase {

	private static final Pattern FIELD = Pattern.compile("(\\w+)\\s*(\\*)?\\s*(?:\\((\\d+)\\))?");

	private final Map<String, Map<String, Field>> models = new HashMap<String, Map<String, Field>>();
	private final Map<String, Map<String, MobeelizerEntity>> entities = new HashMap<String, Map<String, MobeelizerEntity>>();

	public MobeelizerDatabase() {
		String definition = System.getProperty("mobeelizer.definition");
		if (definition == null) {
			throw new IllegalStateException("Set mobeelizer.definition to the file that defines the models");
		}
		try {
			for (String line : Files.readAllLines(Paths.get(definition))) {
				if (line.trim().isEmpty() || line.trim().startsWith("#")) {
					continue;
				}
				String[] model = line.split(":", 2);
				Map<String, Field> fields = new LinkedHashMap<String, Field>();
				for (String text : model[1].split(",")) {
					Matcher field = FIELD.matcher(text.trim());
					if (!field.matches()) {
						throw new IllegalArgumentException("Cannot read the field '" + text.trim() + "' in " + definition);
					}
					fields.put(field.group(1), new Field(field.group(2) != null,
							field.group(3) == null ? Integer.MAX_VALUE : Integer.parseInt(field.group(3))));
				}
				models.put(model[0].trim(), fields);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Stores a copy of a valid entity, giving a new one a guid; an entity with errors is not
	 * stored.
	 */
	public MobeelizerErrors save(MobeelizerEntity entity) {
		MobeelizerErrors errors = new MobeelizerErrors();
		Map<String, Field> fields = models.get(entity.getModel());
		if (fields == null) {
			errors.addGlobalError(new MobeelizerError("UNKNOWN_MODEL", "The model " + entity.getModel()
					+ " is not defined", entity.getModel()));
			return errors;
		}
		for (Map.Entry<String, Field> field : fields.entrySet()) {
			Object value = entity.getField(field.getKey());
			int maxLength = field.getValue().maxLength;
			if (field.getValue().required && (value == null || "".equals(value))) {
				errors.addFieldError(field.getKey(), new MobeelizerError("EMPTY", "The field " + field.getKey()
						+ " is required"));
			} else if (value instanceof String && ((String) value).length() > maxLength) {
				errors.addFieldError(field.getKey(), new MobeelizerError("TOO_LONG", "The field " + field.getKey()
						+ " takes at most " + maxLength + " characters", maxLength));
			}
		}
		if (errors.isValid()) {
			if (entity.getGuid() == null) {
				entity.setGuid(UUID.randomUUID().toString());
			}
			entities.computeIfAbsent(entity.getModel(), name -> new LinkedHashMap<String, MobeelizerEntity>())
					.put(entity.getGuid(), new MobeelizerEntity(entity));
		}
		return errors;
	}

	public MobeelizerEntity findOne(String model, String guid) {
		MobeelizerEntity entity = stored(model).get(guid);
		return entity == null ? null : new MobeelizerEntity(entity);
	}

	public boolean exists(String model, String guid) {
		return stored(model).containsKey(guid);
	}

	public long count(String model) {
		return stored(model).size();
	}

	/**
	 * Copies of the model's entities, in the order they were first saved.
	 */
	public List<MobeelizerEntity> list(String model) {
		List<MobeelizerEntity> list = new ArrayList<MobeelizerEntity>();
		for (MobeelizerEntity entity : stored(model).values()) {
			list.add(new MobeelizerEntity(entity));
		}
		return list;
	}

	public MobeelizerCriteriaBuilder find(String model) {
		return new MobeelizerCriteriaBuilder(this, model);
	}

	public MobeelizerErrors remove(String model, String guid) {
		MobeelizerErrors errors = new MobeelizerErrors();
		if (stored(model).remove(guid) == null) {
			errors.addGlobalError(new MobeelizerError("NOT_FOUND", "No entity of " + model + " has the guid " + guid,
					model, guid));
		}
		return errors;
	}

	public MobeelizerErrors removeAll(String model) {
		MobeelizerErrors errors = new MobeelizerErrors();
		if (!models.containsKey(model)) {
			errors.addGlobalError(new MobeelizerError("UNKNOWN_MODEL", "The model " + model + " is not defined", model));
		}
		stored(model).clear();
		return errors;
	}

	private Map<String, MobeelizerEntity> stored(String model) {
		return entities.getOrDefault(model, new HashMap<String, MobeelizerEntity>());
	}

	private static class Field {

		private final boolean required;
		private final int maxLength;

		Field(boolean required, int maxLength) {
			this.required = required;
			this.maxLength = maxLength;
		}
	}
}
