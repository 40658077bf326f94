/*
 * Mouse handler for a table header that resizes a column when dragging starts near a cell edge,
 * and reorders columns when dragging starts in a cell body. mousePressed picks the mode by setting
 * the header's resizing or dragged column, and records draggingStart. mouseDragged reads that
 * state to set widths or move columns, and mouseReleased clears it. mouseMoved shows the resize
 * cursor over the same edge zones that mousePressed uses. Right-to-left orientation is handled by
 * mirroring the arithmetic.
 */
package nortania;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.event.MouseInputListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Handles mouse events for the table header.
 */
public final class TableHeaderMouseHandler2 implements MouseInputListener {

  private CustomTableHeaderUI owner = null;
  /**
   * For a resize, this is the x at which the column would have zero width; for a reorder, it is
   * the press x, advanced by the width of each column crossed.
   */
  private int draggingStart;

  public TableHeaderMouseHandler2(CustomTableHeaderUI listener) {
	this.owner = listener;
  }

  public final void mouseClicked(MouseEvent e) {
	//no-op
  }

  private boolean canResizeColumn(TableColumn column) {
	if (column == null) return false;
	// When the table auto-resizes, the last column in view order is never resizable.
	if (owner.header.getTable().getAutoResizeMode() != JTable.AUTO_RESIZE_OFF) {
	  int colInd = MenuBuilder.findColumnIndex(owner.header.getTable(), column.getModelIndex());
	  if (colInd + 1 == owner.header.getTable().getColumnModel().getColumnCount()) {
		return false;
	  }
	}
	if (column != null && owner.header.getResizingAllowed() && column.getResizable()) {
	  return true;
	}
	return false;
  }

  /*
   * Returns the column whose edge lies near the given point, or null when
   * the point is well inside a header cell.
   */
  private TableColumn columnAt(Point p, int column) {
	if (column == -1) return null;
	Rectangle r = owner.header.getHeaderRect(column);
	// Shrinking by 3 px on each side leaves 3 px edge zones, so a point still inside the shrunk
	// rectangle is not near an edge.
	r.grow(-3, 0);
	if (r.contains(p)) return null;
	int midPoint = r.x + r.width / 2;
	int columnIndex;
	if (owner.header.getComponentOrientation().isLeftToRight()) {
	  // In left-to-right order, a cell's left edge belongs to the previous column and its right
	  // edge to this one. The left edge of column 0 gives -1, which returns null below.
	  columnIndex = (p.x < midPoint) ? column - 1 : column;
	}
	else {
  	columnIndex = (p.x < midPoint) ? column : column - 1;
	}
	if (columnIndex == -1) return null;
	return owner.header.getColumnModel().getColumn(columnIndex);
  }

  public final void mousePressed(MouseEvent e) {
	// Any earlier resize or drag is cleared first, so a press outside every column leaves the
	// header idle.
	owner.header.setDraggedColumn(null);
	owner.header.setResizingColumn(null);
	owner.header.setDraggedDistance(0);
	Point p = e.getPoint();
	TableColumnModel columnModel = owner.header.getColumnModel();
	int index = owner.header.columnAtPoint(p);
	if (index == -1) return;
	TableColumn resizingColumn = columnAt(p, index);
	if (canResizeColumn(resizingColumn)) {
	  owner.header.setResizingColumn(resizingColumn);
		if (owner.header.getComponentOrientation().isLeftToRight()) {
		  // Storing p.x minus the width lets mouseDragged compute the width as mouseX -
		  // draggingStart. E.g. a press at x=200 on a 120 px column stores 80, and dragging to 230
		  // gives a width of 150; right-to-left mirrors this with addition.
		  draggingStart = p.x - resizingColumn.getWidth();
		}
		else {
		  draggingStart = p.x + resizingColumn.getWidth();
		}
	}
	else if (owner.header.getReorderingAllowed()) {
	  TableColumn hitColumn = columnModel.getColumn(index);
	  owner.header.setDraggedColumn(hitColumn);
	  draggingStart = p.x;
	}
  }

  public final void mouseMoved(MouseEvent e) {
	Point p = e.getPoint();
	int index = owner.header.columnAtPoint(p);
	if (canResizeColumn(columnAt(p, index))) {
	  owner.header.setCursor(CustomTableHeaderUI.resizeCursor);
	}
	else {
	  owner.header.setCursor(null);
	}
  }

  public final void mouseDragged(MouseEvent e) {
	int mouseX = e.getX();
	TableColumn resizingColumn = owner.header.getResizingColumn();
	TableColumn draggedColumn = owner.header.getDraggedColumn();
	boolean columnResizeLToR = owner.header.getComponentOrientation().isLeftToRight();
	if (resizingColumn != null) {
	  int oldWidth = resizingColumn.getWidth();
	  int newWidth;
	  if (columnResizeLToR) {
		newWidth = mouseX - draggingStart;
	  }
	  else {
		newWidth = draggingStart - mouseX;
	  }
	  // TableColumn.setWidth clamps the value to the column's min and max widths, so a negative
	  // newWidth does not reach the column as is.
	  resizingColumn.setWidth(newWidth);
	  Container container;
	  // The scroll adjustment below applies only when the header's grandparent is a JScrollPane.
	  if ((owner.header.getParent() == null) ||
		  ((container = owner.header.getParent().getParent()) == null) ||
		  !(container instanceof JScrollPane)) {
		return;
	  }
	  // Only when both the scroll pane and the header are right-to-left, the table width grows by
	  // the width change and the view shifts so the resized edge stays under the pointer.
	  if (!container.getComponentOrientation().isLeftToRight() &&
		  !columnResizeLToR) {
		JTable second_table = owner.header.getTable();
		if (second_table != null) {
		  JViewport viewport = ((JScrollPane) container).getViewport();
		  int viewport_width = viewport.getWidth();
		  int diff = newWidth - oldWidth;
		  int newHeaderWidth = second_table.getWidth() + diff;
					
		  /* resize a table */
		  Dimension tableSize = second_table.getSize();
		  tableSize.width += diff;
		  second_table.setSize(tableSize);

		  /* If this table is in AUTO_RESIZE_OFF mode and has a horizontal scrollbar,
		  *  we need to update a view's position.
		  */
		  if ((newHeaderWidth >= viewport_width) &&
			  (second_table.getAutoResizeMode() == JTable.AUTO_RESIZE_OFF)) {
			Point p = viewport.getViewPosition();
			// Clamps the view x to [0, newHeaderWidth - viewport_width]; e.g. a 300 px viewport, a
			// table grown to 500 with diff 20, and view x 150 give 170.
			p.x = Math.max(0, Math.min(newHeaderWidth - viewport_width, p.x + diff));
			viewport.setViewPosition(p);

			/* Update the original X offset value. */
			draggingStart += diff;
		  }
		}
	  }
	  return;
	}
	if (draggedColumn != null) {
	  TableColumnModel columnModel = owner.header.getColumnModel();
	  // diff is measured from the last swap point, not from the original press.
	  int diff = mouseX - draggingStart;
	  int dir = 1;
	  if (diff < 0) dir = -1;
	  int currentIndex = owner.getColumnIndex(draggedColumn);
	  // In right-to-left, dragging right moves toward lower model indexes, so the direction is
	  // negated.
	  int newIndex = currentIndex + (columnResizeLToR ? dir : -dir);
	  if ((newIndex >= 0) && (newIndex < columnModel.getColumnCount())) {
		int width = columnModel.getColumn(newIndex).getWidth();
		// A swap happens once the pointer passes half the neighbour's width. E.g. with a 100 px
		// neighbour and diff 60, the columns swap, draggingStart advances by 100, and the dragged
		// distance becomes -40, so the column stays under the pointer.
		if (Math.abs(diff) > (width / 2)) {
		  draggingStart += dir*width;
		  owner.header.setDraggedDistance(diff - dir*width);
		  columnModel.moveColumn(currentIndex, newIndex);
		  return;
		}
	  }
	  // Without a swap, only the painted offset of the dragged column changes.
	  updateDrag(diff, currentIndex);
	}
  }

  public final void mouseReleased(MouseEvent e) {
	// Drops the painted offset to zero before the drag and resize columns are cleared.
	updateDrag(0, owner.getColumnIndex(owner.header.getDraggedColumn()));
	owner.header.setResizingColumn(null);
	owner.header.setDraggedColumn(null);
  }

  // events we don't deal with
  public final void mouseEntered(MouseEvent e) {
	// no-op
  }

  public final void mouseExited(MouseEvent e) {
	// no-op
  }

  private void updateDrag(int newDistance, int index) {
	owner.header.setDraggedDistance(newDistance);
	if (index != -1) {
	  // Moving a column to its own index fires columnMoved without changing the order, which makes
	  // the header and table repaint with the new offset.
	  owner.header.getColumnModel().moveColumn(index, index);
	}
  }
}
