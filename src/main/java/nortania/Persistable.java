/*
 * Objects that write their state to a SettingsWriter and restore it from Settings.
 */
package nortania;

public interface Persistable {

	void save(SettingsWriter writer);

	void load(Settings reader) throws SettingsException;

}
