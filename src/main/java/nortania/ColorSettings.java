/*
 * Holds five editable colors that fall back to fixed defaults and are persisted under string keys.
 * Each getter fills a null field with its default on first read, so setting a color to null brings
 * the default back at the next read. save writes the raw fields, so a color that was never read or
 * set is passed to putColor as null. load passes null as every fallback and assigns the fields
 * directly, leaving any null result to the getters' defaults.
 */
package nortania;

import java.awt.Color;

public class ColorSettings implements Persistable, ColorScheme2
{
	private Color foreground;
	private Color whitespace;

	private Color editableBackground;
	private Color readOnlyBackground;

	private Color gutterBackground;

	public final Color getForeground()
	{
		// Lazy default: the field stays null until the first read, then keeps the default, so
		// later reads and save see the default.
		if (foreground == null) {
			foreground = Color.BLACK;
		}

		return foreground;
	}

	public final Color getWhitespace()
	{
		if (whitespace == null) {
			whitespace = LinePainter.GRAY;
		}

		return whitespace;
	}

	public final Color getEditableBackground()
	{
		if (editableBackground == null) {
			editableBackground = LinePainter.WHITE;
		}

		return editableBackground;
	}

	public final Color getReadOnlyBackground()
	{
		if (readOnlyBackground == null) {
			readOnlyBackground = LinePainter.LIGHT_GRAY;
		}

		return readOnlyBackground;
	}

	public final Color getGutterBackground()
	{
		if (gutterBackground == null) {
			gutterBackground = LinePainter.LIGHT_YELLOW;
		}

		return gutterBackground;
	}

	public final void setForeground(Color foreground)
	{
		this.foreground = foreground;
	}

	public final void setWhitespace(Color whitespace)
	{
		this.whitespace = whitespace;
	}

	public final void setEditableBackground(Color editableBackground)
	{
		this.editableBackground = editableBackground;
	}

	public final void setReadOnlyBackground(Color readOnlyBackground)
	{
		this.readOnlyBackground = readOnlyBackground;
	}

	public final void setGutterBackground(Color gutterBackground)
	{
		this.gutterBackground = gutterBackground;
	}

	public void save(SettingsWriter out)
	{
		if (out == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}

		// Each key is paired with the same field in load, so renaming a key here without changing
		// load breaks round trips.
		TeeLogFactory.putColor(out, "foregroundText", foreground);
		TeeLogFactory.putColor(out, "foregroundWhitespace", whitespace);

		TeeLogFactory.putColor(out, "backgroundEditable", editableBackground);
		TeeLogFactory.putColor(out, "backgroundReadOnly", readOnlyBackground);

		TeeLogFactory.putColor(out, "backgroundGutter", gutterBackground);
	}

	public void load(Settings in)
		throws SettingsException
	{
		if (in == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}

		// The setters are bypassed here; a null read is replaced by the default at the next getter
		// call, not now.
		foreground = TeeLogFactory.getColor(in, "foregroundText", (Color) null);
		whitespace = TeeLogFactory.getColor(in, "foregroundWhitespace", (Color) null);

		editableBackground = TeeLogFactory.getColor(in, "backgroundEditable", (Color) null);
		readOnlyBackground = TeeLogFactory.getColor(in, "backgroundReadOnly", (Color) null);

		gutterBackground = TeeLogFactory.getColor(in, "backgroundGutter", (Color) null);
	}
}
