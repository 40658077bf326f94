package nortania;

/**
 * Switch read once from the system property q.dialog.mode, off by default. While it is active,
 * message dialogs bind no plain letter keys to their buttons.
 */
public final class DialogMode {

	/**
	 * Read once at class load; changing the property later has no effect.
	 */
	private static final boolean active = Strings.getBooleanProperty("q.dialog.mode", false);

	private DialogMode() {
	}

	public static boolean isActive() {
		return active;
	}
}
