/*
 * Mouse-move handler for a SmartTableHeaderUI that picks the header cursor itself, then calls the
 * header UI's private updateRolloverColumn by reflection; if either reflective method was not
 * found it uses the stock handler instead.
 */
package nortania;

import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JTable;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.TableColumn;

/**
 * This class replaces BasicTableHeaderUI.MouseInputHandler so that no resize cursor
 * is shown for the last column of an auto-resizing table.
 */
final class TableHeaderMouseHandler extends BasicTableHeaderUI.MouseInputHandler {
    private SmartTableHeaderUI owner;

    TableHeaderMouseHandler(SmartTableHeaderUI owner) {
        // MouseInputHandler is an inner class of BasicTableHeaderUI, so it must be created against
        // the owner instance.
        owner.super();
        this.owner = owner;
    }

    public final void mouseMoved(MouseEvent e) {
        // the private methods of BasicTableHeaderUI are needed, otherwise keep the default behaviour
        if(SmartTableHeaderUI.resizingColumnMethod == null
                || SmartTableHeaderUI.updateRolloverColumnMethod == null) {
            super.mouseMoved(e);
            return;
        }
        if(!owner.getHeader().isEnabled())
            return;
        TableColumn resizingColumn = SmartTableHeaderUI.getResizingColumn(this, e.getPoint());
        // No resize cursor with no column edge under the pointer, with auto-resize on and the last
        // column (found index plus one equals the column count, e.g. 2 with 3 columns), or with
        // resizing off for header or column.
        if(resizingColumn == null
                || (owner.getHeader().getTable().getAutoResizeMode() != JTable.AUTO_RESIZE_OFF
                && MenuBuilder.findColumnIndex(owner.getHeader().getTable(), resizingColumn.getModelIndex())+1
                == owner.getHeader().getTable().getColumnModel().getColumnCount())
                || !owner.getHeader().getResizingAllowed() || !resizingColumn.getResizable()) {

            owner.getHeader().setCursor(null);
        } else
            owner.getHeader().setCursor(SmartTableHeaderUI.resizeCursor);

        // Reflection failures are logged, then rethrown wrapped in SyncException.
        try {
            SmartTableHeaderUI.updateRolloverColumnMethod.invoke(owner, new Object[] {
                e
            });
        } catch(IllegalAccessException ex) {
            SmartTableHeaderUI.log.error("error invoking BasicTableHeaderUI.updateRolloverColumn", ex);
            throw new SyncException(ex);
        } catch(InvocationTargetException ex) {
            SmartTableHeaderUI.log.error("error invoking BasicTableHeaderUI.updateRolloverColumn", ex);
            throw new SyncException(ex);
        }
    }
}
