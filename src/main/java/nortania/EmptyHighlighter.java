/*
 * Acts as both line source and token styler, with no state beyond one transparent color set
 * created per instance. getComparator returns the highlighter itself, every color query returns
 * that same transparent set, and getRenderer returns null, so callers get no painter.
 */
package nortania;

/**
 * Highlighter that returns the same transparent attributes for every line and paints nothing.
 */
public final class EmptyHighlighter implements LineSource3, TokenStyler {

    /**
     * The only instance, since the constructor is private.
     */
    public static final LineSource3 INSTANCE = new EmptyHighlighter();
    private final HighlightColors noAttributes = HighlightColors.transparent();

    private EmptyHighlighter() {
    }

    public final TokenStyler getComparator() {
        return this;
    }

    public final HighlightColors getRightColor(final TextLine textLine, final boolean caseSensitive) {
        return noAttributes;
    }

    public final HighlightColors getLeftColor(final TextLine textLine, final boolean caseSensitive) {
        return noAttributes;
    }

    public final HighlightColors getTokenColor(final TextLine textLine) {
        return noAttributes;
    }

    public final TextPainter getRenderer(final TextLine textLine, final HighlightColors viewSettings,
            final HighlightColors defaultSettings) {
        return null;
    }
}
