package nortania;

import java.awt.Point;
import java.util.List;

/**
 * Drop handler that reorders the rows of a table by moving the dropped
 * objects before the row at the drop location.
 *
 * The table must not be a {@link SortableTable}.
 */
public final class ListDropHandler extends RowDropTargetBase
{
    private final ListReorderer reorderer;

    /**
     * The table must not be a SortableTable, and reorderer_ must not be null.
     */
    public ListDropHandler(ResizingTable table, ListReorderer reorderer_) {
        super(table);
        Log2.check(!(table instanceof SortableTable));
        this.reorderer = Log2.checkNotNull(reorderer_);
    }

    @Override
    protected final void dropItems(Overlay dropTarget,
                                   List objectsToDrop)
    {
        RowBounds rowBounds = (RowBounds)dropTarget;
        int beforeRow = rowBounds.getRow();
        this.reorderer.moveItems(objectsToDrop, beforeRow);
    }

    @Override
    protected final Overlay computeDropTarget(List objects,
                                              Point point,
                                              ResizingTable table)
    {
        int rowHeight = table.getRowHeight();
        // A point above the table gives a negative y, and row zero is used for it.
        int row = Math.max(0, point.y / rowHeight);
        int rowCount = this.reorderer.size();
        // The reorderer's row count must not exceed the table's row count.
        Log2.check(Gate.inRange(0, rowCount,
                                table.getRowCount()));
        int insertRow = row;
        // drop below the middle of a row inserts after it
        if (point.y > row * rowHeight + rowHeight / 2)
            ++insertRow;
        // The insert row is capped at the row count, which means appending at the end.
        insertRow = Math.min(insertRow, rowCount);
        if (!this.reorderer
                  .isContiguousSelection(objects, insertRow))
            return null;
        return RowBounds.forRow(insertRow, table);
    }
}
