package nortania;

/** Static functions to display a path in a nice way to the user.
 */
public final class PathDisplay {
	static {
		// These calls run only for their side effect of building paths; both results are
		// discarded.
		PathName.of(".");
		PathName.of("..");
	}

	public static String format(final PathName path) {
		try {
			// Anchor point of the hierarchy ('/') is omitted.
			String displayValue = path.getPath();
			if (displayValue.startsWith("/"))
				displayValue = displayValue.substring(1);
			if (displayValue.length() == 0)
				displayValue = ".";
			return displayValue;
		} finally {
		}
	}

}
