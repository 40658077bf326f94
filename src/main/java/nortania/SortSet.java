/*
 * Gives the text that one side's column shows for a directory compare row, with left choosing the
 * side. A file present on only one side reads Only on that side and Missing on the other, and an
 * unchanged pair reads Unchanged. A modified pair reads Modified, or Newer or Older while file
 * times are displayed. Rows sort by these texts.
 */
package nortania;

/**
 * The state of one side's file of a directory compare row. While file times are displayed, a
 * modified file shows whether it is newer or older than its counterpart.
 */
final class SortSet extends TextColumn {
    private final boolean left;
    private boolean displayFileTimeState;

    SortSet(boolean left) {
        super(left ? "Left" : "Right");
        this.left = left;
    }

    public final void setDisplayFileTimeState(boolean displayFileTimeState) {
        this.displayFileTimeState = displayFileTimeState;
    }

    @Override
    protected final String toText(Object value) {
        FileNode node = (FileNode) value;
        CompareResult result = node.getComparison();
        if (result == CompareResult.onlyLeft) {
            return left ? "Only" : "Missing";
        }
        if (result == CompareResult.onlyRight) {
            return left ? "Missing" : "Only";
        }
        if (result == CompareResult.unchanged) {
            return "Unchanged";
        }
        // Any other comparison result leaves the cell empty.
        if (result != CompareResult.modified) {
            return null;
        }
        // Equal times fall through to Modified. For example, a left time of 200 and a right time
        // of 100 give Newer in the left column and Older in the right.
        if (displayFileTimeState) {
            long time = left ? node.getLeftModified().longValue() : node.getRightModified().longValue();
            long otherTime = left ? node.getRightModified().longValue() : node.getLeftModified().longValue();
            if (time > otherTime) {
                return "Newer";
            }
            if (time < otherTime) {
                return "Older";
            }
        }
        return "Modified";
    }

    public final int compare(Object a, Object b, boolean ascending) {
        return compareTexts(a, b, ascending);
    }
}
