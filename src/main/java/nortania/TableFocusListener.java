/*
 * Focus listener for a table using StripedTableUI. On focus gain or loss it repaints the table's
 * visible area; on loss it first cancels any running cell edit, discarding the edited value.
 */
package nortania;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.table.TableCellEditor;

final class TableFocusListener implements FocusListener
{
    private StripedTableUI tableUi;
    
    TableFocusListener(StripedTableUI tableUi)
    {
        this.tableUi = tableUi;
    }

    public final void focusGained(FocusEvent event)
    {
        this.tableUi.getTable().repaint(this.tableUi.getTable().getVisibleRect());
    }

    public final void focusLost(FocusEvent event)
    {
        TableCellEditor editor = this.tableUi.getTable().getCellEditor();
        if (editor != null) {
            editor.cancelCellEditing();
        }
        this.tableUi.getTable().repaint(this.tableUi.getTable().getVisibleRect());
    }
}
