/*
 * Persistable view options: tab width, whitespace display and line numbers, stored under three
 * keys. createSettingsDescriptor registers the class under "TextComponentViewSettings" with a
 * factory that builds default instances. Tab size defaults to 4 and is clamped to 1..16 both by
 * its setter and on load. The two flags default to false.
 */
package nortania;

public final class TextViewSettings implements Persistable
{
	public static ClassRegistry createSettingsDescriptor()
	{
		ClassRegistry descriptor = new ClassRegistry();
		descriptor.register("TextComponentViewSettings", TextViewSettings.class, new TextViewSettingsFactory());
		return descriptor;
	}

	private int tabSize = 4;
	private boolean showWhitespaces;
	private boolean showLineNumbers;

	public final int getTabSize()
	{
		return tabSize;
	}

	public final void setTabSize(int tabSize)
	{
		// Keeps the value inside the slider's range, so the panel can always show it.
		this.tabSize = Gate.clamp(1, tabSize, 16);
	}

	public final boolean isShowWhitespaces()
	{
		return showWhitespaces;
	}

	public final void setShowWhitespaces(boolean showWhitespaces)
	{
		this.showWhitespaces = showWhitespaces;
	}

	public final boolean isShowLineNumbers()
	{
		return showLineNumbers;
	}

	public final void setShowLineNumbers(boolean showLineNumbers)
	{
		this.showLineNumbers = showLineNumbers;
	}

	public final void save(SettingsWriter out)
	{
		if (out == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}

		out.setInt("tabSize", tabSize);
		out.setBoolean("showWhitespaces", showWhitespaces);
		out.setBoolean("showLineNumbers", showLineNumbers);
	}

	public final void load(Settings in)
		throws SettingsException
	{
		if (in == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}

		// Loading goes through the setter, so a stored 0 loads as 1 and a stored 20 as 16.
		setTabSize(in.getInt("tabSize", tabSize));

		showWhitespaces = in.getBoolean("showWhitespaces", showWhitespaces);
		showLineNumbers = in.getBoolean("showLineNumbers", showLineNumbers);
	}
}
