package nortania;

import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.util.List;

/**
 * Makes a table a target for rows dragged within this program. While a drag is over the table, the
 * place where the rows would go is shown as an overlay; subclasses decide that place and what a
 * drop there does.
 */
public abstract class RowDropTargetBase extends GlassOverlayBase implements DropTargetListener {
    private final ResizingTable table;

    /**
     * Returns where the dragged objects would go for the point in table coordinates, or null if
     * they cannot be dropped there.
     */
    protected abstract Overlay computeDropTarget(List objects, Point point, ResizingTable table);

    /**
     * Drops the objects at a place computeDropTarget returned.
     */
    protected abstract void dropItems(Overlay dropTarget, List objectsToDrop);

    protected RowDropTargetBase(ResizingTable table) {
        super(table);
        this.table = table;
        // The drop target installs itself on the table.
        new DropTarget(table, DnDConstants.ACTION_MOVE, this, true);
        // Dragging near an edge scrolls the table.
        table.enableAutoscroll(true);
    }

    public final void dragEnter(DropTargetDragEvent e) {
        updateDrag(e);
    }

    public final void dragOver(DropTargetDragEvent e) {
        updateDrag(e);
    }

    public final void dropActionChanged(DropTargetDragEvent e) {
        updateDrag(e);
    }

    public final void dragExit(DropTargetEvent e) {
        // Clears the overlay so no line stays after the drag leaves the table.
        setOverlay(null);
    }

    public final void drop(DropTargetDropEvent e) {
        // Cleared first, so the overlay is gone whether the drop is accepted or rejected.
        setOverlay(null);
        DragData data = DragTransferable.fromTransferable(e.getTransferable());
        // Computed again at the drop point rather than reusing the last drag overlay.
        Overlay dropTarget = (data == null) ? null : computeDropTarget(data.getItems(), e.getLocation(), table);
        if (dropTarget == null) {
            e.rejectDrop();
            return;
        }
        // Accepted before dropItems runs; dropComplete only follows when dropItems returns without
        // throwing.
        e.acceptDrop(DnDConstants.ACTION_MOVE);
        dropItems(dropTarget, data.getItems());
        e.dropComplete(true);
    }

    private void updateDrag(DropTargetDragEvent e) {
        // Only drags of this program carry items; anything else is refused.
        DragData data = DragTransferable.fromDropEvent(e);
        Overlay dropTarget = (data == null) ? null : computeDropTarget(data.getItems(), e.getLocation(), table);
        // A null target clears the overlay, so a refused place shows no line.
        setOverlay(dropTarget);
        if (dropTarget == null) {
            e.rejectDrag();
        } else {
            e.acceptDrag(DnDConstants.ACTION_MOVE);
        }
    }
}
