/*
 * Adds a settings writer to typed preferences by boxing each primitive setter's argument and
 * passing it to the object-typed setter of the same name.
 */
package nortania;

public abstract class AbstractWritableTypedPreferences extends AbstractTypedPreferences
		implements SettingsWriter {

	protected AbstractWritableTypedPreferences(SettingSource lookup) {
		super(lookup);
	}

	public final void setBoolean(String key, boolean value) {
		setBoolean(key, value ? Boolean.TRUE : Boolean.FALSE);
	}

	public final void setInt(String key, int value) {
		setInteger(key, new Integer(value));
	}

	public final void setLong(String key, long value) {
		setLong(key, new Long(value));
	}
}
