package nortania;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.SwingUtilities;

/**
 * Insertion line above a table row, or below the last row for the row count; in screen
 * coordinates like every overlay.
 */
public final class RowBounds extends UnderlineOverlay {
    private final int row;

    public static RowBounds forRow(int row, ResizingTable table) {
        int y;
        // Row equal to the row count gives the line below the last row; with no rows y is 0. Three
        // 16-pixel rows and row 3 give y = 32 + 16 = 48.
        if (row < table.getRowCount()) {
            y = table.getCellRect(row, 0, true).y;
        } else if (row > 0) {
            Rectangle last = table.getCellRect(row - 1, 0, true);
            y = last.y + last.height;
        } else {
            y = 0;
        }
        Rectangle visible = table.getVisibleRect();
        // x and width come from the visible part, so the line spans only what is shown when
        // scrolled sideways.
        Point start = new Point(visible.x, y);
        SwingUtilities.convertPointToScreen(start, table);
        return new RowBounds(row, start.x, start.y, visible.width);
    }

    private RowBounds(int row, int x, int y, int length) {
        super(x, y, length);
        this.row = row;
    }

    public final int getRow() {
        return row;
    }
}
