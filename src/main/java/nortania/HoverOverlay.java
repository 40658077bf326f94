/*
 * Paints a copy of the tree cell under the mouse as a glass pane over the window, at the cell's
 * full preferred width, so the whole cell shows even past the tree's visible edge. It reads
 * hoverPath, hoverRow and hoverBounds from its owning TreeHoverHighlighter, which installs and
 * removes it. When no hover path is set, it paints nothing.
 */
package nortania;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.tree.TreeCellRenderer;

final class HoverOverlay extends JComponent {
	/**
	 * Lets the renderer component be painted without adding it to the visible component hierarchy.
	 */
	private final CellRendererPane rendererPane = new CellRendererPane();
	private TreeHoverHighlighter owner;

	public HoverOverlay(TreeHoverHighlighter owner) {
		super();
		this.owner = owner;
		add(rendererPane);
	}

	@Override
	public final void paint(Graphics graphics) {
		if (owner.hoverPath == null) {
			return;
		}

		boolean isSelected = owner.tree.isRowSelected(owner.hoverRow);
		boolean hasFocus = isSelected && owner.tree.isFocusOwner();
		Object node = owner.hoverPath.getLastPathComponent();
		boolean isExpanded = owner.tree.isExpanded(owner.hoverRow);
		boolean isLeaf = owner.tree.getModel().isLeaf(node);

		// get appropriate renderer
		TreeCellRenderer cr = owner.tree.getCellRenderer();
		// Passes the same selection, expansion, leaf and focus flags the tree would use, so the
		// copy matches the tree's own cell.
		Component comp = cr.getTreeCellRendererComponent(owner.tree, node, isSelected, isExpanded, isLeaf, owner.hoverRow, hasFocus);

		// Maps the cell origin from tree coordinates into this overlay's coordinates.
		Point p = SwingUtilities.convertPoint(owner.tree, owner.hoverBounds.x, owner.hoverBounds.y, this);
		Dimension size = comp.getPreferredSize();

		// paint background
		Color color = null;
		// Under the Apple look and feel the height is forced to the tree's row height, and the
		// background comes from the striped alternate colors or, for a selected row, from the
		// selection color after setActive is applied to both selection colors.
		if (Platform.isAppleLookAndFeel()) {
			size.height = owner.tree.getRowHeight();
			if (("striped".equals(owner.tree.getClientProperty("Quaqua.Tree.style"))) && !isSelected) {
				color = UIManager.getColor("Tree.alternateBackground." + (owner.hoverRow % 2 == 0 ? "0" : "1"));
			}
			else if (isSelected) {
				color = UIManager.getColor("Tree.selectionBackground");
				boolean isActive = owner.tree.isFocusOwner() && owner.tree.isEnabled();
				DualErrorSink.invokeSetter(color, "setActive", boolean.class, Boolean.valueOf(isActive));
				DualErrorSink.invokeSetter(UIManager.getColor("Tree.selectionForeground"), "setActive", boolean.class, Boolean.valueOf(isActive));
			}
		}
		// Fallback order: the tree background for transparent renderers; for a selected striped
		// row, the no-focus selection color, else the selection color; otherwise the striped color
		// on odd rows, e.g. row 3 gives 3 % 2 = 1.
		if (color == null) {
			if (TreeColors.DEFAULT.isTransparentRenderer()) {
				color = UIManager.getColor("Tree.background");
			}
			else if (isSelected && TreeHoverHighlighter.treeStriped) {
				color = hasFocus ? null : UIManager.getColor("Tree.selectionNofocusBackground");
				if (color == null) {
					color = UIManager.getColor("Tree.selectionBackground");
				}
			}
			else {
				color = UIManager.getColor((owner.hoverRow % 2 > 0) && TreeHoverHighlighter.treeStriped ? "Table.backgroundStriped" : "Tree.background");
			}
		}
		graphics.setColor(color);
		graphics.fillRect(p.x, p.y, size.width, size.height);

		// paint cell
		rendererPane.paintComponent(graphics, comp, this, p.x, p.y, size.width, size.height, true);

		// does the unselected cell extend beyond the visible area?
		if (isSelected) {
			// Selected cells get no outline.
			return;
		}
		Rectangle visibleRect = owner.tree.getVisibleRect();
		if (visibleRect.x + visibleRect.width >= owner.hoverBounds.x + size.width) {
			// The cell already fits inside the visible area, so there is nothing to mark.
			return;
		}

		// draw polyline
		int x = visibleRect.x + visibleRect.width + p.x - owner.hoverBounds.x;
		int y = p.y;
		int width = p.x + size.width - 1 - x;
		int height = size.height;
		if (width <= 0) {
			return;
		}
		// The four points trace the top, right and bottom sides and leave the left side open, so
		// only the part beyond the visible edge is outlined.
		int[] xx = {x, x + width, x + width, x};
		int[] yy = {y, y, y + height - 1, y + height - 1};
		graphics.setColor(UIManager.getColor("Tree.selectionBackground"));
		graphics.drawPolyline(xx, yy, 4);
	}
}
