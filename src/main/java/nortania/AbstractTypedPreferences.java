/*
 * Turns abstract, nullable read methods into typed getters with defaults. Each getter calls its
 * read method. When the setting is missing, it reports the MissingSettingException through
 * reportError and returns the default; any other SettingsException propagates. The primitive
 * getters also fall back to the default when the reader returns null, while the object getters
 * return null as read. Collections are copied into a caller-supplied target by readCollectionInto,
 * with a type check chosen by the public method.
 */
package nortania;

import java.util.Collection;

public abstract class AbstractTypedPreferences extends ForwardingReader
		implements Settings {

	protected abstract Boolean readBoolean(String node)
			throws SettingsException;

	protected abstract Integer readInteger(String node)
			throws SettingsException;

	protected abstract Long readLong(String node) throws SettingsException;

	protected abstract String readString(String node) throws SettingsException;

	protected abstract Persistable readNode(String node)
			throws SettingsException;

	protected abstract Persistable readOptionalNode(String node)
			throws SettingsException;

	protected abstract Collection readCollection(String collectionName,
			TypeCheck typeCheck) throws SettingsException;

	protected AbstractTypedPreferences(SettingSource lookup) {
		super(lookup);
	}

	public final boolean getBoolean(String name, boolean defaultValue)
			throws SettingsException {
		try {
			Boolean value = readBoolean(name);
			if (value == null) {
				return defaultValue;
			}
			return value.booleanValue();
		} catch (MissingSettingException e) {
			reportError(e);
			return defaultValue;
		}
	}

	/**
	 * A null from readInteger is returned as is, and only a missing setting yields defaultValue,
	 * so getInteger(name, 5) can still return null.
	 */
	public final Integer getInteger(String name, Integer defaultValue)
			throws SettingsException {
		try {
			Integer value = readInteger(name);
			return value;
		} catch (MissingSettingException e) {
			reportError(e);
			return defaultValue;
		}
	}

	public final int getInt(String name, int defaultValue)
			throws SettingsException {
		try {
			Integer value = readInteger(name);
			if (value == null) {
				return defaultValue;
			}
			return value.intValue();
		} catch (MissingSettingException e) {
			reportError(e);
			return defaultValue;
		}
	}

	public final Long getLong(String name, Long defaultValue)
			throws SettingsException {
		try {
			Long value = readLong(name);
			return value;
		} catch (MissingSettingException e) {
			reportError(e);
			return defaultValue;
		}
	}

	public final long getLong(String name, long defaultValue)
			throws SettingsException {
		try {
			Long value = readLong(name);
			if (value == null) {
				return defaultValue;
			}
			return value.longValue();
		} catch (MissingSettingException e) {
			reportError(e);
			return defaultValue;
		}
	}

	public final String getString(String name, String defaultValue)
			throws SettingsException {
		try {
			return readString(name);
		} catch (MissingSettingException e) {
			reportError(e);
			return defaultValue;
		}
	}

	public final Persistable getPersistable(String name, Persistable defaultValue)
			throws SettingsException {
		try {
			return readNode(name);
		} catch (MissingSettingException e) {
			reportError(e);
			return defaultValue;
		}
	}

	public final Persistable getPersistableOrDefault(String name,
			Persistable defaultValue) throws SettingsException {
		try {
			return readOptionalNode(name);
		} catch (MissingSettingException e) {
			reportError(e);
			return defaultValue;
		}
	}

	/**
	 * Reads with the string type check; getCollectionOrDefault below differs only in using the
	 * any-object check.
	 */
	public final Collection getCollection(String name,
			Collection target) throws SettingsException {
		return readCollectionInto(name, target, ObjectTypes.stringType);
	}

	public final Collection getCollectionOrDefault(String name,
			Collection target) throws SettingsException {
		return readCollectionInto(name, target, ObjectTypes.anyObjectType);
	}

	/**
	 * Hook for subclasses; by default it prints only the exception message to standard error,
	 * after which the calling getter returns its default.
	 */
	protected void reportError(MissingSettingException e) {
		System.err.println(e.getMessage());
	}

	/**
	 * Fills target in place and returns the same instance, and a null target is rejected before
	 * any read. If the setting is missing, target is returned untouched. Otherwise target is
	 * cleared first, so a null source leaves it empty. Example: target [a] and source [b, c] give
	 * [b, c].
	 */
	private Collection readCollectionInto(final String collectionName,
			final Collection target, final TypeCheck typeCheck) throws SettingsException {
		if (target == null) {
			throw new SettingsException("Collection for key '" + collectionName
					+ "' must not be null.");
		}

		Collection source;
		try {
			source = readCollection(collectionName, typeCheck);
		} catch (MissingSettingException e) {
			reportError(e);
			return target;
		}

		target.clear();
		if (source != null) {
			try {
				// Any exception from addAll, such as a target that refuses an element, is rethrown
				// as a SettingsException naming the key; by then target has already been cleared.
				target.addAll(source);
			} catch (Exception e) {
				throw new SettingsException("Invalid type found for '" + collectionName + "'.");
			}
		}
		return target;
	}
}
