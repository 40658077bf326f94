package nortania;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Simple preferences storage keeping written values in a map.
 * 
 * @see #values
 */
public abstract class AbstractStorage extends AbstractWritableTypedPreferences {

	/** Storage for written values */
	private final Map values = new HashMap();

	/**
	 * @see AbstractStorage
	 * 
	 * @param source
	 *            source for initialization
	 */
	protected AbstractStorage(SettingSource source) {
		super(source);
	}

	/* inherit docs */
	@Override
	protected final Boolean readBoolean(String key) throws SettingsException {
		// A key that is present with a null value returns null; only an absent key throws.
		return (Boolean) getChecked(key, Boolean.class);
	}

	/* inherit docs */
	@Override
	protected final Integer readInteger(String key) throws SettingsException {
		return (Integer) getChecked(key, Integer.class);
	}

	/* inherit docs */
	@Override
	protected final Long readLong(String key) throws SettingsException {
		return (Long) getChecked(key,  Long.class);
	}

	/* inherit docs */
	@Override
	protected final String readString(String key) throws SettingsException {
		return (String) getChecked(key, String.class);
	}

	/* inherit docs */
	public final void setBoolean(String key, Boolean val) {
		put(key, val);
	}

	/* inherit docs */
	public final void setInteger(String key, Integer val) {
		put(key, val);
	}

	/* inherit docs */
	public final void setLong(String key, Long val) {
		put(key, val);
	}

	/* inherit docs */
	public final void setString(String key, String val) {
		put(key, val);
	}

	/**
	 * Overridden to ignore missing settings.
	 */
	@Override
	protected final void reportError(MissingSettingException e) {
	}

	/**
	 * Collects values of {@code #values}.
	 * 
	 * @return the collected values
	 */
	protected final Collection values() {
		// This is a live view of the stored values, in no defined order.
		return values.values();
	}

	/**
	 * Returns value with type-safe cast.
	 * 
	 * @param key
	 *            key to search for
	 * @param clazz
	 *            expected element type to check
	 * 
	 * @return object stored for <code>key</code>, or <code>null</code>
	 * 
	 * @throws MissingSettingException if no object named by name is found
	 * @throws SettingsException if object of the wrong type was found
	 */
	protected final Object getChecked(String key, Class clazz)
					throws SettingsException {
		Object parsed;
		// containsKey is checked first so that a stored null can be told apart from a missing key.
		if (!values.containsKey(key)) {
			throw new MissingSettingException("No element found for key '" + key + "'.");
		}
		parsed = values.get(key);
		if (parsed != null) {
			// Uses isInstance, so subclasses are accepted, unlike ClassType.accepts.
			if (!clazz.isInstance(parsed))
				throw new SettingsException("Object for key '" + key 
						+ "' of class '" + clazz.getName() + "' expected, but"
								+ " class '" + parsed.getClass() + "' found.");
		}
		return parsed;
	}

	/**
	 * Stores key-value pair in {@code #values}.
	 * 
	 * @param key
	 *            key of entry
	 * @param o
	 *            value of entry
	 */
	protected final void put(String key, Object o) {
		// Writing a key again overwrites the earlier value.
		values.put(key, o);
	}
}
