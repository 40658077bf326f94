/*
 * Static helpers that paint one text line. paintLine fills the margin area and, when the styler
 * returns highlight colors for the line, the text area behind it, then hands drawing to the margin
 * renderer; paintBoundaries draws horizontal rules at the top and bottom of a line's box. Every
 * fill is clipped to the LineBounds extent and covers the line box from baseline minus ascent for
 * the font height.
 */
package nortania;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * Draws a <code>TextLine</code> instance.
 *
 */
public final class LinePainter {

    //
    // public constants
    //

    public static final Color LIGHT_YELLOW = new Color(255, 255, 230);
    public static final Color WHITE = new Color(255, 255, 255);
    public static final Color LIGHT_GRAY = new Color(246, 246, 246);
    public static final Color GRAY = new Color(192, 192, 192);

    /**
     * Fills the margin and the highlight background of a line and lets the margin renderer paint the line.
     */
    public static void paintLine(
        final PlainTextView view,
        final Graphics g,
        final TextLine line,
        final int baseline,
        final TokenStyler tokens,
        final Color painterBg,
        final LineBounds bounds) {
        final GutterRenderer gutter = view.getMargin();

        // margin background
        final int tabWidth = bounds.getTabWidth();
        if (tabWidth > 0) {
            // Fills x from 0 to the margin width minus one in painterBg; skipped when the margin
            // has no width.
            fillSpan(g, bounds, baseline, 0, bounds.getTabWidth() - 1, painterBg);
        }

        final HighlightColors highlight;
        if ((highlight = tokens.getTokenColor(line)) != null) {
            // Highlight starts at the margin edge or the clip's left, whichever is larger, in the
            // highlight's border color.
            fillSpan(
                g, bounds, baseline, Math.max(tabWidth, bounds.getLeft()), bounds.getRight(),
                highlight.getBorderColor());
        }

        gutter.paint(view, line, g, baseline, bounds);
    }

    public static void paintBoundaries(
        final Graphics g,
        final int baseline,
        final FontMetrics metrics,
        final HighlightColors topBoundary,
        final HighlightColors bottomBoundary,
        final LineBounds rect) {
        // draw top boundary
        if (topBoundary != null) {
            final int left = rect.getLeft();
            final int right = rect.getRight();
            final int y = baseline - metrics.getAscent();
            g.setColor(topBoundary.getDarkColor());
            GraphicsUtil.drawHorizontalLine(g, left, right, y);
        }

        // draw bottom boundary
        if (bottomBoundary != null) {
            final int left = rect.getLeft();
            final int right = rect.getRight();
            // Last pixel row of the line box; baseline 30, ascent 12, height 16 gives y 33.
            final int y = baseline - metrics.getAscent() + metrics.getHeight() - 1;
            g.setColor(bottomBoundary.getDarkColor());
            GraphicsUtil.drawHorizontalLine(g, left, right, y);
        }
    }

    //
    // implementation
    //

    private static void fillSpan(
        final Graphics g, final LineBounds bounds, final int baseline, int fillStartX,
        int fillEndX, final Color color) {
        fillStartX = Math.max(fillStartX, bounds.getLeft());
        fillEndX = Math.min(fillEndX, bounds.getRight());

        // Clipping can leave an empty span, which paints nothing.
        if (fillStartX >= fillEndX) {
            return;
        }

        final FontMetrics fm = bounds.getMetrics();
        final int lineHeight = fm.getHeight();
        final int ascent = fm.getAscent();

        g.setColor(color);
        // The end is inclusive: margin 40 wide and clip 10..300 fills x 10..39, a rectangle 30
        // pixels wide.
        g.fillRect(fillStartX, baseline - ascent, fillEndX - fillStartX + 1, lineHeight);
    }
}
