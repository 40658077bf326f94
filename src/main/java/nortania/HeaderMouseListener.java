/*
 * Forwards every mouse click on a table header to ResizingTable.handleHeaderMouse, which fits a
 * column on a double-click near a column border; the returned boolean is ignored.
 */
package nortania;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Add support for column resize (see ResizingTable)
 */
final class HeaderMouseListener extends MouseAdapter {
    private ResizingTable table;

    HeaderMouseListener(ResizingTable table) {
        this.table = table;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        table.handleHeaderMouse(e);
    }
}
