/*
 * Looks up texts in the resource bundle that VersionParser.loadBundle supplies for a class and
 * base name. It fills MessageFormat placeholders for one or three arguments.
 */
package nortania;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class LocalizedStrings {
	
	private ResourceBundle bundle;
	
	public LocalizedStrings(Class<?> clasz, String baseName) {
		bundle = VersionParser.loadBundle(clasz, baseName);
	}
	
	public final String getString(String key) {
		return bundle.getString(key);
	}
	
	public final String getFormatted(String key, Object arg) {
		return formatMessage(key, new Object[] { arg });
	}
	
	public final String getFormattedWithArgs(String key, Object arg1, Object arg2, Object arg3) {
		return formatMessage(key, new Object[] { arg1, arg2, arg3 });
	}

	/**
	 * A missing key makes ResourceBundle.getString throw MissingResourceException. For example,
	 * the pattern "Cannot read {0}" with the argument "a.txt" gives "Cannot read a.txt".
	 */
	private String formatMessage(String key, Object[] args) {
		final String msgPattern = getString(key);
		return MessageFormat.format(msgPattern, args);
	}

	public static void checkNotNull(Object object) {
		checkState(object != null, "Object must not be null!");
	}

	public static void checkState(boolean condition, String msg) {
		if (!condition) {
			throw new InternalError(msg);
		}
	}

	private LocalizedStrings() {
		// Intentionally empty.
	}
	
}
