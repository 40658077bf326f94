package nortania;

/**
 * Defaults for filtering lists by name.
 */
public final class Defaults {

	/**
	 * Whether a filter expression is taken as a regular expression rather than a wildcard
	 * pattern; wildcard patterns unless set.
	 */
	public static boolean caseSensitive;

	/**
	 * No instances: the class holds only static state.
	 */
	private Defaults() {
	}
}
