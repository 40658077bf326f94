/*
 * Supplies highlight colors for a line's token and its right and left sides, and a painter built
 * from two colors.
 */
package nortania;

public interface TokenStyler {
	HighlightColors getTokenColor(final TextLine line);

	HighlightColors getRightColor(final TextLine line, final boolean flag);

	HighlightColors getLeftColor(final TextLine line, final boolean flag);

	TextPainter getRenderer(final TextLine line, final HighlightColors firstColor, final HighlightColors secondColor);
}
