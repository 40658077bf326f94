/*
 * Fills a rectangle of line height behind text, either as wide as the given characters or over a
 * given row width, using the color set by setColor. With no color set, both fills are skipped, and
 * paintHighlight draws nothing.
 */
package nortania;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * Fills the background of painted text with a single color, if one is set.
 */
public final class SolidHighlightPainter implements TextPainter {

    /**
     * Null until setColor is called; null turns painting off.
     */
    private Color color;

    public final void paintChars(final char[] chars, final int offset, final int length, final int charIndex, final Graphics g,
            final int x, final int y, final int lineHeight, final FontMetrics fontMetrics) {
        if (color == null) {
            return;
        }
        // Measuring with the same font metrics makes the fill as wide as the drawn characters.
        final int width = fontMetrics.charsWidth(chars, offset, length);
        g.setColor(color);
        g.fillRect(x, y, width, lineHeight);
    }

    public final void paintRow(final int rowIndex, final Graphics g, final int x, final int y, final int width,
            final int lineHeight) {
        if (color == null) {
            return;
        }
        g.setColor(color);
        g.fillRect(x, y, width, lineHeight);
    }

    public final void paintHighlight(final Graphics g, final int start, final int end, final int lineSpacing,
            final int minX, final int maxX, final int lineHeight, final int ascent, final FontMetrics fontMetrics) {
    }

    public final void setColor(final Color color) {
        this.color = color;
    }
}
