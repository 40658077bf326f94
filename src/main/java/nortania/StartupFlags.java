package nortania;

/**
 * Named on/off switches of program parts, read from the system property "nortania.NAME".
 */
public final class StartupFlags {

	private StartupFlags() {
	}

	/**
	 * For example, register("x", true) reads the system property nortania.x.
	 */
	public static boolean register(String name, boolean defaultValue) {
		return Strings.getBooleanProperty("nortania." + name, defaultValue);
	}
}
