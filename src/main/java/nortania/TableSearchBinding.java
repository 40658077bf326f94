/*
 * Adds type-ahead row search to a table: the row searcher does the matching, while this class
 * steps through rows with wraparound, selects and scrolls to the row found, and listens to the
 * table model so model changes call refreshPopup.
 */
package nortania;

import java.awt.Rectangle;

public final class TableSearchBinding extends TypeAheadHandler {

    private final ResizingTable table;
    private final RowSearcher searcher;

    public static void install(ResizingTable resizingTable, RowSearcher rowSearcher) {
        // The new binding is not stored here; the model listener added in the constructor keeps a
        // reference to it.
        new TableSearchBinding(resizingTable, rowSearcher);
    }

    private TableSearchBinding(ResizingTable resizingTable, RowSearcher rowSearcher) {
        super(resizingTable);
        this.table = (ResizingTable) Log2.checkNotNull(resizingTable);
        this.searcher = (RowSearcher) Log2.checkNotNull(rowSearcher);
        resizingTable.getModel().addTableModelListener(new TableChangeListener(this));
    }

    @Override
    protected final int getPopupWidth() {
        // Returns the selected row, or 0 when no row is selected (getSelectedRow gives -1 then).
        return Math.max(table.getSelectedRow(), 0);
    }

    @Override
    protected final void applySuggestion(int index) {
        table.getSelectionModel().setSelectionInterval(index, index);
        Rectangle r = table.getCellRect(index, 0, true);
        // The cell rectangle grows by ten pixels on each side so a little space around the row
        // scrolls into view too.
        r.grow(10, 10);
        table.scrollRectToVisible(r);
    }

    @Override
    protected final int findMatchIndex(String text, int index, int step) {
        StringMatcher matcher = searcher.matcherFor(text);
        int rowCount = searcher.getRowCount();
        // Testing starts one step past index and visits each row once: with 5 rows, index 4 and
        // step 1 it checks rows 0, 1, 2, 3, 4 and then returns -1; an empty table returns -1 at
        // once.
        int row = wrapIndex(index + step, rowCount);
        for (int i = 0; i < rowCount; ++i) {
            if (searcher.matchesRow(matcher, row)) {
                return row;
            }
            row = wrapIndex(row + step, rowCount);
        }
        return -1;
    }

    /**
     * Wraps by one position only: below 0 becomes the last row and rowCount or more becomes 0,
     * which covers the steps of 1 and -1 used by the popup.
     */
    private static int wrapIndex(int index, int rowCount) {
        if (index < 0) {
            index = rowCount - 1;
        } else if (index >= rowCount) {
            index = 0;
        }
        return index;
    }

}
