/*
 * Editor font family, size and antialiasing, with a platform-dependent default and persistence
 * under three keys. The constructor tries preferred monospaced families in order and keeps the
 * first one FixedFontDetector confirms. If none passes, it falls back to the logical Monospaced
 * font. Sizes pass through setSize both when set and when loaded, while the family is stored as
 * given.
 */
package nortania;

public final class EditorFontSettings implements Persistable, FontSettingsSource
{
	private String family;
	private int size;
	private boolean antialiased;

	public EditorFontSettings()
	{
		if (Platform.isWindows()) {
			if (FixedFontDetector.isFixedFamily("Bitstream Vera Sans Mono")) {
				family = "Bitstream Vera Sans Mono";
				size = 11;
				antialiased = true;
			} else if (FixedFontDetector.isFixedFamily("Lucida Console")) { // next try Lucida
				family = "Lucida Console";
				size = 11;
				antialiased = true;
			}
		} else if (Platform.hasMrj()) {
			if (FixedFontDetector.isFixedFamily("Andale Mono")) {
				family = "Andale Mono";
				size = 11;
				antialiased = true;
			}
		}

		// Reached when no preferred family passed the test, or when the platform matched neither
		// branch.
		if (family == null) {
			family = "Monospaced";
			size = 11;
			antialiased = JavaVersion.isJava16();
		}
	}

	public final String getFamily()
	{
		return family;
	}

	public final int getSize()
	{
		return size;
	}

	public final boolean isAntialiased()
	{
		return antialiased;
	}

	public final void setFamily(String family)
	{
		this.family = family;
	}

	public final void setSize(int size)
	{
		// Out-of-range sizes are pulled into 6..40; for example 3 becomes 6 and 72 becomes 40.
		this.size = Gate.clamp(6, size, 40);
	}

	public final void setAntialiased(boolean antialiased)
	{
		this.antialiased = antialiased;
	}

	public final void save(SettingsWriter out)
	{
		if (out == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}

		out.setString("fontFamily", family);
		out.setInt("fontSize", size);
		out.setBoolean("antialiasing", antialiased);
	}

	public final void load(Settings in)
		throws SettingsException
	{
		if (in == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}

		// The current values serve as fallbacks, so absent entries keep the constructor's
		// defaults.
		family = in.getString("fontFamily", family);
		setSize(in.getInt("fontSize", size));
		antialiased = in.getBoolean("antialiasing", antialiased);
	}
}
