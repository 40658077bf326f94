/*
 * Checked failure for settings access, built from a message or a wrapped exception.
 */
package nortania;

public class SettingsException extends Exception {

	public SettingsException(final String message) {
		super(message);
	}

	public SettingsException(final Exception cause) {
		super(cause);
	}

}
