package nortania;

/**
 * The changes column of the directory compare table: the counted line changes of a file pair,
 * sorted by their total. Pairs whose lines have not been counted show nothing.
 */
final class SimpleColumn extends LongColumn {
    SimpleColumn() {
        super("Changes");
    }

    @Override
    protected final String toText(Object value) {
        LineChanges changes = ((FileNode) value).getComparisonResult();
        if (changes == null) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        append(text, changes.getAddedLines(), "added");
        append(text, changes.getRemovedLines(), "removed");
        append(text, changes.getChangedLines(), "changed");
        // All counts zero gives an empty string, unlike null for an uncounted pair.
        return text.toString();
    }

    @Override
    protected final long toLong(Object value) {
        LineChanges changes = ((FileNode) value).getComparisonResult();
        if (changes == null) {
            // -1 sorts uncounted pairs below any pair with a total of 0 or more.
            return -1;
        }
        // Example: 2 added, 1 removed and 3 changed sort as 6.
        return changes.getAddedLines() + changes.getRemovedLines() + changes.getChangedLines();
    }

    private static void append(StringBuilder text, int lines, String kind) {
        if (lines == 0) {
            return;
        }
        if (text.length() > 0) {
            text.append(", ");
        }
        // Example: 2 added, 0 removed and 3 changed give "2 added, 3 changed".
        text.append(lines).append(' ').append(kind);
    }
}
