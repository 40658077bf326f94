package nortania;

import java.awt.FontMetrics;

/**
 * Model-to-layout mapper for editor instance.
 *
 */
public final class LineLayout {

    //
    // instance variables
    //

    private final TextRoot layout;
    /**
     * Measured once at construction, so a LineLayout must be created again after a font change.
     */
    private final FontMetrics metrics;

    //
    // public interface
    //

    public LineLayout(final EditorTextArea editor, final PlainTextView view) {
        layout = editor.getEditorDocument().getRoot();
        metrics = editor.getFontMetrics(editor.getFont());
    }

    /**
     * Returns the line displayed at the given Y position.
     */
    public TextLine lineAt(final int offset) {
        // Every line is assumed to be the same height. With a height of 15, y 40 maps to line 2.
        final int index = offset / metrics.getHeight();
        return layout.getLine(index);
    }

    /**
     * Returns Y position of the top of line.
     */
    public int lineTop(final int line) {
        return line * metrics.getHeight();
    }

    /**
     * Returns Y position of the top of line.
     */
    public int lineTopOf(final TextLine line) {
        return lineTop(layout.getOffsetOf(line));
    }

    /**
     * Returns Y position of the bottom of line.
     */
    public int lineBottom(final int line) {
        // This is the last pixel row inside the line, one less than the next line's top.
        return (line + 1) * metrics.getHeight() - 1;
    }

    /**
     * Returns Y position of the bottom of line.
     */
    public int lineBottomOf(final TextLine line) {
        return lineBottom(layout.getOffsetOf(line));
    }

    /**
     * Returns Y position of the boundary for a span.
     */
    public int topOfSpan(final NodeRange span) {
        // The span's second line gives the top boundary, and the first line gives the bottom
        // boundary, as the code names them.
        return lineBottomOf(span.getSecond());
    }

    /**
     * Returns Y position of the boundary for a span.
     */
    public int bottomOfSpan(final NodeRange span) {
        return lineTopOf(span.getFirst());
    }

    /**
     * Returns Y position of the boundary for a found node.
     */
    public int topOfBoundary(final NodeBase from, final TextRoot model) {
        NodeRange range;

        // try the owner's span itself
        if ((range = PopupMenuProvider.findSpan(from, model)) != null) {
            return bottomOfSpan(range);
        }

        // otherwise use the span of the nearest following sibling that has one
        for (NodeBase sibling = from; (sibling = from.getResolver().next(sibling)) != null;) {
            NodeBase nb;
            if ((range = PopupMenuProvider.findSpan(nb = sibling, model)) != null) {
                return bottomOfSpan(range);
            }
        }

        // no span found
        return 0;
    }

    /**
     * Returns Y position of the boundary for a found node.
     */
    public int bottomOfBoundary(final NodeBase from, final TextRoot model) {
        NodeRange range;

        // try the owner's span itself
        if ((range = PopupMenuProvider.findSpan(from, model)) != null) {
            return topOfSpan(range);
        }

        // otherwise use the span of the nearest previous sibling that has one
        for (NodeBase sibling = from; (sibling = from.getResolver().previous(sibling)) != null;) {
            NodeBase nb;
            if ((range = PopupMenuProvider.findSpan(nb = sibling, model)) != null) {
                return topOfSpan(range);
            }
        }

        // fall back to the top boundary
        return topOfBoundary(from, model);
    }
}
