package nortania;

/**
 * Wraps message text into lines for dialogs. A long line is broken at the last space between the
 * minimum and the preferred length, else at the first space up to the maximum length, else hard
 * at the preferred length.
 */
public final class LineLookup {
	private final int minLength;
	private final int preferredLength;
	private final int maxLength;

	public LineLookup(int minLength, int preferredLength, int maxLength) {
		this.minLength = minLength;
		this.preferredLength = preferredLength;
		this.maxLength = maxLength;
	}

	/**
	 * Existing line breaks are kept; only lines longer than the maximum length are broken.
	 */
	public final String wrap(String text) {
		final StringBuilder result = new StringBuilder(text.length() + 16);
		final String[] lines = text.split("\n", -1);
		for (int i = 0; i < lines.length; i++) {
			if (i > 0) {
				result.append('\n');
			}
			String line = lines[i];
			// Example: with lengths 40, 60 and 80, a 100-character line with spaces only at 30 and
			// 70 breaks at 70.
			while (line.length() > maxLength) {
				final int cut = breakPosition(line);
				result.append(line, 0, cut).append('\n');
				line = Strings.trimLeading(line.substring(cut));
			}
			result.append(line);
		}
		return result.toString();
	}

	private int breakPosition(String line) {
		// Searches backward from preferredLength, so a space found here lies at or before it.
		int space = line.lastIndexOf(' ', preferredLength);
		if (space >= minLength) {
			return space;
		}
		space = line.indexOf(' ', preferredLength);
		if (space >= 0 && space <= maxLength) {
			return space;
		}
		// A hard cut, so the first piece is exactly preferredLength characters.
		return preferredLength;
	}
}
