package nortania;

import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;
import java.util.List;

import javax.swing.ListSelectionModel;

/**
 * Lets the selected rows of a table be dragged; the drag carries the selected row objects in a
 * DragTransferable.
 */
final class TableRowDragSource
{
    private final ResizingTable table;

    /**
     * Both listeners are registered here for the table's whole life, and nothing removes them.
     */
    TableRowDragSource(ResizingTable table)
    {
        this.table = table;
        // One flag shared by both listeners: true while a selection change is still in progress.
        boolean[] adjusting = new boolean[1];
        ListSelectionModel selectionModel = table.getSelectionModel();
        selectionModel.addListSelectionListener(new ValueAdjustingListener(this, adjusting));
        // Only move drags are recognised. The gesture listener reads the same adjusting flag as
        // the selection listener.
        DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(table,
            DnDConstants.ACTION_MOVE, new DragStartListener(this, adjusting, selectionModel));
    }

    /**
     * Called from the gesture listener. The transferable holds the row objects selected when the
     * drag begins.
     */
    final void startDrag(DragGestureEvent e)
    {
        List items = MenuBuilder.getSelectedItems(table);
        // nothing selected, nothing to drag
        if (items.isEmpty())
            return;
        e.startDrag(DragSource.DefaultMoveDrop, new DragTransferable(items, null));
    }
}
