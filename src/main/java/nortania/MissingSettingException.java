/*
 * Carries a message as a SettingsException subtype, so callers can catch it separately.
 */
package nortania;

public final class MissingSettingException extends SettingsException {

	public MissingSettingException(final String message) {
		super(message);
	}

}
