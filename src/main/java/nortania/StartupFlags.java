package nortania;

import java.util.HashMap;
import java.util.Map;

/**
 * Named on/off switches of program parts. Each is read once, when its part registers it, from the
 * system property "nortania.NAME"; later registrations of the same name get the first value.
 */
public final class StartupFlags {
	private static final Map flags = new HashMap();

	private StartupFlags() {
	}

	public static synchronized boolean register(String name, boolean defaultValue) {
		Boolean value = (Boolean) flags.get(name);
		if (value == null) {
			value = Boolean.valueOf(Strings.getBooleanProperty("nortania." + name, defaultValue));
			flags.put(name, value);
		}
		return value.booleanValue();
	}
}
