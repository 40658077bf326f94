/*
 * Typed read access on top of a SettingSource. Each getter takes a name and a default, and any of
 * them can throw SettingsException. Besides primitives, their boxed forms and strings, Persistable
 * and Collection values can be read, each through two getter variants.
 */
package nortania;

import java.util.Collection;

public interface Settings extends SettingSource {

	boolean getBoolean(String name, boolean def) throws SettingsException;

	Integer getInteger(String name, Integer def) throws SettingsException;

	int getInt(String name, int def) throws SettingsException;

	Long getLong(String name, Long def) throws SettingsException;

	long getLong(String name, long def) throws SettingsException;

	String getString(String name, String def) throws SettingsException;

	Persistable getPersistable(String name, Persistable def) throws SettingsException;

	Persistable getPersistableOrDefault(String name, Persistable def) throws SettingsException;

	Collection getCollection(String name, Collection def) throws SettingsException;

	Collection getCollectionOrDefault(String name, Collection def) throws SettingsException;

}
