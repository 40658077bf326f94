/*
 * Hands out a prebuilt popup menu through Menu, and also offers static queries over the lines of a
 * TextRoot. Lines form runs of neighbours whose getHeight values are the same object, and the run
 * checks look only at the adjacent line. findSpan pairs the first and last line found for a marker
 * into a NodeRange.
 */
package nortania;

import javax.swing.JPopupMenu;

/**
 * Provider for popup menus that already have their items created.
 */
public class PopupMenuProvider implements Menu {
    public PopupMenuProvider(JPopupMenu popupMenu_) {
        Log2.checkNotNull(popupMenu_);
        this.popupMenu = popupMenu_;
    }

    public final JPopupMenu getPopupMenu() {
        return this.popupMenu;
    }

    private JPopupMenu popupMenu;

    public PopupMenuProvider() {
    }

    public static boolean isStartOfRun(TextLine line, TextRoot lines) {
        final int lineIndex = lines.getOffsetOf(line);
        // Index 0, or a negative offset, counts as a run start, so no line before the first is
        // ever read.
        if (lineIndex <= 0) {
            return true;
        }

        TextLine prev = lines.getLine(lineIndex - 1);

        // getHeight returns a reference that is compared with the marker below, so this is an
        // identity comparison, not equals.
        if (line.getHeight() != prev.getHeight()) {
            return true;
        }

        return false;
    }

    public static boolean isEndOfRun(TextLine line, TextRoot model) {
        int lineIndex = model.getOffsetOf(line);
        // The last line, or any index past it, ends a run, so no line after the end is read.
        if (lineIndex >= model.getLineCount() - 1) {
            return true;
        }

        final TextLine next = model.getLine(lineIndex + 1);

        if (line.getHeight() != next.getHeight()) {
            return true;
        }

        return false;
    }

    /**
     * @pre alias_ != null
     */
    public static boolean hasSpan(Marker alias_, TextRoot lines) {
        Log2.checkNotNull(alias_);
        return lines.findByKey(alias_) != null;
    }

    /**
     * @pre alias_ != null
     */
    public static NodeRange findSpan(Marker alias_, TextRoot lines) {
        Log2.checkNotNull(alias_);

        TextLine start = lines.findByKey(alias_);
        TextLine end = lines.findByKeyLast(alias_);

        // Searching from either end must agree: the checks require both lookups to be null
        // together before null is returned.
        if (start == null || end == null) {
            Log2.check(start == null);
            Log2.check(end == null);
            return null;
        }

        // A valid range runs from first to last line, and both ends must carry the same marker
        // object.
        Log2.check(start.getStartOffset() <= end.getStartOffset());
        Log2.check(start.getHeight() == alias_);
        Log2.check(end.getHeight() == alias_);

        return new NodeRange(start, end);
    }
}
