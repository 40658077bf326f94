/*
 * Starts a table row drag when a drag gesture is recognized, first ending a selection change that
 * element 0 of the shared flag array still marks as adjusting.
 */
package nortania;

import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;

import javax.swing.ListSelectionModel;

final class DragStartListener implements DragGestureListener
{
    /**
     * One-element array shared with another object, for example a ValueAdjustingListener that
     * writes element 0.
     */
    private boolean[] adjustingFlags;
    private ListSelectionModel selectionModel;
    private TableRowDragSource owner;

    DragStartListener(TableRowDragSource source,
                      boolean[] adjustingFlags,
                      ListSelectionModel selectionModel)
    {
        this.owner = source;
        this.adjustingFlags = adjustingFlags;
        this.selectionModel = selectionModel;
    }

    public final void dragGestureRecognized(DragGestureEvent e)
    {
        if (adjustingFlags[0]) {
            // end a selection change that is still in progress before dragging
            selectionModel.setValueIsAdjusting(false);
        }
        owner.startDrag(e);
    }
}
