/*
 * Shows or hides one table column. When hiding, it records the column's position as a fraction of
 * the column count, so a later restore puts the column back at about the same relative spot.
 * restoreRatio also holds the state: a negative value means the column is shown, so perform()
 * hides it; any other value makes perform() re-add the column and reset the ratio.
 * ResizingTable.initColumns creates one of these for each column and calls hideColumn() directly
 * on columns that should start hidden.
 */
package nortania;

import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

final class ColumnToggleAction extends BaseAction {

    private final TableColumn column;
    private ResizingTable table;
    private float restoreRatio;

    ColumnToggleAction(ResizingTable table, TableColumn column) {
        super();
        this.table = table;
        this.column = column;
        setName((String)column.getHeaderValue());
        makeSelectable(true);
        setSelected(true);
        restoreRatio = -1f;
    }

    @Override
    public final void perform() {
        if (restoreRatio < 0) {
            hideColumn();
            return;
        }
        ResizingTable table = this.table;
        TableColumnModel cm = table.getColumnModel();
        cm.addColumn(this.column);
        int count = cm.getColumnCount();
        // The re-added column is appended as the last column and then moved to its saved place.
        // Example: a column hidden at index 2 of 5 saved the ratio 0.4. Once it is added back
        // there are 5 columns again, round(0.4 * 5) = 2, and it moves from index 4 to index 2. The
        // min keeps the target within range if fewer columns exist now.
        int restoreIndex = Math.min(Math.round(this.restoreRatio * count), count - 1);

        this.restoreRatio = -1;

        cm.moveColumn(count - 1, restoreIndex);
    }

    final void hideColumn() {
        ResizingTable table = this.table;
        TableColumnModel cm = table.getColumnModel();
        int index = cm.getColumnIndex(this.column.getHeaderValue());
        if (index < 0) {
            Log2.logError("Column " + this.column.getHeaderValue() + " not found!"); //$NON-NLS-1$//$NON-NLS-2$
        } else {
            // The ratio is taken before removal, so the count still includes this column and the
            // ratio stays below 1.
            restoreRatio = (float)index / cm.getColumnCount();
            cm.removeColumn(column);
        }
    }
}
