/*
 * Per-paint values passed to LinePainter: the horizontal clip extent, the font metrics, and a
 * width taken from the view's margin renderer.
 */
package nortania;

import java.awt.FontMetrics;
import java.awt.Rectangle;

/**
 * Line drawing boundaries.
 *
 */
public final class LineBounds {

    //
    // instance variables
    //

    private final int left;
    private final int right;
    private final FontMetrics metrics;
    private final int tabWidth;

    //
    // public interface
    //

    public LineBounds(final Rectangle clipBounds, final FontMetrics metrics, final PlainTextView view) {
        left = clipBounds.x;
        // Right edge is clip x plus clip width.
        right = clipBounds.x + clipBounds.width;

        this.metrics = metrics;

        tabWidth = view.getMargin().getWidth();
    }

    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }

    public FontMetrics getMetrics() {
        return metrics;
    }

    public int getTabWidth() {
        return tabWidth;
    }
}
