/*
 * Adapts view settings, font settings and a color set to EditorSettings. Most queries are
 * delegated directly, and two depend on view flags.
 */
package nortania;

import java.awt.Color;

/**
 * Editor settings combining view settings, font settings and colors.
 */
public final class ColorScheme implements EditorSettings
{
	private final TextViewSettings palette;
	private final FontSettingsSource lineStyle;
	private final ColorScheme2 colorSet;

	public ColorScheme(final TextViewSettings palette, final FontSettingsSource lineSet, final ColorScheme2 colorSet)
	{
		this.palette = (TextViewSettings)Log2.checkNotNull(palette);
		this.lineStyle = (FontSettingsSource)Log2.checkNotNull(lineSet);
		this.colorSet = (ColorScheme2)Log2.checkNotNull(colorSet);
	}

	public final FontSettingsSource getFontSpec()
	{
		return lineStyle;
	}

	public final Color getForeground()
	{
		return colorSet.getForeground();
	}

	public final Color getHighlightColor()
	{
		// Returns null when whitespace is hidden, so no whitespace color is offered.
		if(palette.isShowWhitespaces()) return colorSet.getWhitespace();
		return null;
	}

	public final Color getEditableBackground()
	{
		return colorSet.getEditableBackground();
	}

	public final Color getReadOnlyBackground()
	{
		return colorSet.getReadOnlyBackground();
	}

	public final Color getBorderColor()
	{
		// The border takes the color set's gutter background.
		return colorSet.getGutterBackground();
	}

	public final int getTabSize()
	{
		return palette.getTabSize();
	}

	/**
	 * Creates a new LineNumberRenderer on every call while line numbers are shown; otherwise it
	 * returns the shared NullGutterRenderer.INSTANCE.
	 */
	public final GutterRenderer getHighlighter()
	{
		if(palette.isShowLineNumbers())
			return new LineNumberRenderer();
		return NullGutterRenderer.INSTANCE;
	}
}
