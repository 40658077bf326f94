/*
 * Paints a tree's background as row stripes, with selected rows highlighted, over a plain fill of
 * the visible area. Striping is read once from a property and is on by default.
 */
package nortania;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JTree;
import javax.swing.UIManager;

public final class StripedTreePainter
{
  // striping can be switched off by a property
  private static final boolean stripedEnabled = Strings.getBooleanProperty("q.lookAndFeel.treeStriped", true);

  public static void paintStripedTree(Graphics g, JTree tree)
  {
    Rectangle visible = tree.getVisibleRect();
    Insets insets = tree.getInsets();
    Color treeBackground = UIManager.getColor("Tree.background");
    Color stripeBackground = UIManager.getColor("Table.backgroundStriped");
    // The no-focus selection colour is used only when the tree lacks focus and the colour is
    // defined.
    Color selectionBackground = null;
    if (!tree.isFocusOwner())
      selectionBackground = UIManager.getColor("Tree.selectionNofocusBackground");
    if (selectionBackground == null)
      selectionBackground = UIManager.getColor("Tree.selectionBackground");

    g.setColor(treeBackground);
    fillArea(g, visible.x, visible.y, visible.width, visible.height);

    if (!stripedEnabled)
      return; // the plain background will do

    // actual rows

    int rowHeight = tree.getRowHeight();
    // A row height of 0 means rows vary in height, so no fixed bands can be drawn.
    if (rowHeight == 0)
      return;

    // Starts at the row under the visible top: with top inset 2, row height 20 and visible y 45,
    // the row is 2 and bands start at 42. Bands continue past the last row, so stripes also fill
    // the empty space below.
    int row = (visible.y - insets.top) / rowHeight;
    g.setColor(stripeBackground);

    int rowCount = tree.getRowCount();
    int y = visible.y + visible.height;
    int left = insets.left + visible.x;
    int i = row * rowHeight + insets.top;
    while (i < y)
    {
      if (row < rowCount && tree.isRowSelected(row))
        g.setColor(selectionBackground);
      else if (row % 2 == 0)
        g.setColor(treeBackground);
      else
        g.setColor(stripeBackground);

      fillArea(g, left, i, visible.width, rowHeight);
      i += rowHeight;
      row++;
    }
  }

  private static void fillArea(Graphics g, int x, int y, int width, int height)
  {
    g.fillRect(x, y, width, height);
  }
}
