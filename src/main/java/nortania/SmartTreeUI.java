package nortania;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.FocusListener;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.TreePath;

/**
 * This is a modified tree UI which will provide the following enhancements:
 * <ul>
 * <li/>Implement a different scrolling behavior on expanding.
 * <li/>Repaint the whole visible tree on focus changes.
 */
public final class SmartTreeUI extends BasicTreeUI {


   /**
    * This is the last path whose descendants were expanded, or null.
    */
    private TreePath lastExpandedPath;

    public static ComponentUI createUI(JComponent c) {
        return new SmartTreeUI();
    }



    /* This has been re-implemented to collect the rectangles for all rows which should be
     * ensured to be visible before scrolling them, and using scrollRectToVisible.
     */

    protected final void ensureRowsAreVisible(int beginRow, int endRow) {
        // Requests outside 0 to row count minus 1 are ignored.
        if(tree != null && beginRow >= 0 &&
                endRow < getRowCount(tree)) {
            if(beginRow == endRow) {
                Rectangle scrollBounds = getRowBounds(beginRow);

                if(scrollBounds != null)
                    tree.scrollRectToVisible(scrollBounds);
            } else {
                // The union of the row bounds is clipped to the visible size, so the start of the
                // range is shown when it doesn't fit, e.g. 500 pixels of rows in a 300 pixel view
                // show the first 300.
                Rectangle visRect = tree.getVisibleRect();
                Rectangle acc = null;

                for(int counter = beginRow; counter <= endRow; counter++) {
                    Rectangle box = getRowBounds(counter);

                    // Rows without bounds are skipped; if none has bounds, nothing scrolls.
                    if(box != null) {
                        if(acc != null) {
                            ComponentUtils.expandToInclude(box, acc);
                        } else
                            acc = box;
                    }
                }
                if(acc != null) {
                    acc.width = Math.min(acc.width, visRect.width);
                    acc.height = Math.min(acc.height, visRect.height);
                    tree.scrollRectToVisible(acc);
                }
            }
        }
    }

    /* Remembers the last path whose descendants were expanded.
     */

    protected final void updateExpandedDescendants(TreePath path) {
        super.updateExpandedDescendants(path);
        // toggleExpandState clears this before expanding and reads it afterwards to learn which
        // descendants the expansion reached.
        lastExpandedPath = path;
    }

    /* This general method is used to expand or collapse a given path. It determines
     * the set of rows to make visible after calling expandPath(),
     * if necessary.
     * <p>
     * We also call collapsePath instead of calling collapseRow.
     */

    protected final void toggleExpandState(TreePath path) {
        if(tree.isExpanded(path)) {
            tree.collapsePath(path);
            updateSize();
        } else {
            // Cleared first so a path left from an earlier expansion is not taken for this one.
            lastExpandedPath = null;
            // Taken before expanding; a negative row means the path is not shown, and then nothing
            // scrolls.
            int row = getRowForPath(tree, path);

            tree.expandPath(path);
            updateSize();

            if(row < 0)
                return;

            if(tree.getScrollsOnExpand() &&
                    lastExpandedPath != null) {
                // make the expanded descendants visible
                int lastRow = getRowForPath(tree, lastExpandedPath);

                if(lastRow < 0) {
                    // Falls back to the toggled path and its visible children, e.g. row 4 with 3
                    // visible children makes rows 4 to 7 visible.
                    ensureRowsAreVisible(row, row + treeState.getVisibleChildCount(path));
                } else
                    ensureRowsAreVisible(row, lastRow + treeState.getVisibleChildCount(lastExpandedPath));
            } else
                ensureRowsAreVisible(row, row);
        }
    }

    /* Paints the striped background if the tree is opaque.
     */

    public final void update(Graphics g, JComponent c) {
        // Stripes are painted only for opaque trees; the tree itself is painted in both cases.
        if(c.isOpaque())
            StripedTreePainter.paintStripedTree(g, (JTree) c);
        paint(g, c);
    }



    /* Repaints the whole visible tree on focus changes.
     */

    protected final FocusListener createFocusListener() {
        return new TreeFocusListener(this);
    }

    /**
     * Returns the bounds of the given row, including its expand control if one is painted.
     */
    private Rectangle getRowBounds(int row) {
        TreePath path = getPathForRow(tree, row);
        if(path == null)
            return null;

        Rectangle bounds = getPathBounds(tree, path);
        if(bounds == null)
            return null;

        boolean isLeaf = treeModel.isLeaf(path.getLastPathComponent());
        boolean isExpanded;
        boolean hasBeenExpanded;
        if(isLeaf) {
            isExpanded = false;
            hasBeenExpanded = false;
        } else {
            isExpanded = treeState.getExpandedState(path);
            hasBeenExpanded = tree.hasBeenExpanded(path);
        }

        if(shouldPaintExpandControl(path, row, isExpanded, hasBeenExpanded, isLeaf)) {
            // The bounds move left by the child indent plus half the wider expand icon, rounded
            // up, so the control scrolls into view too, e.g. indent 7 and icons 9 and 11 move x by
            // 7 + 6 = 13.
            bounds.x -= getRightChildIndent();
            int controlWidth = Math.max(iconWidth(getExpandedIcon()), iconWidth(getCollapsedIcon()));
            bounds.x -= (controlWidth + 1) / 2;
        }
        return bounds;
    }

    /**
     * A missing icon counts as 0 pixels wide.
     */
    private static int iconWidth(Icon icon) {
        if(icon != null)
            return icon.getIconWidth();
        return 0;
    }

    static void repaintTree(SmartTreeUI treeUI) {
        // The whole visible area is repainted, not just the lead row, so focus-dependent painting
        // updates on every row.
        treeUI.tree.repaint(treeUI.tree.getVisibleRect());
    }
}
