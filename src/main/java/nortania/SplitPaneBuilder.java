package nortania;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;

/**
 * Builds the horizontal split pane of the directory compare window: the directory tree panel on the
 * left, the file table panel on the right.
 */
final class SplitPaneBuilder
{
   /**
    * Rows of the tree and of the table that stay visible however small the split pane gets.
    */
   private static final int MINIMUM_ROWS = 5;

   private SplitPaneBuilder()
   {
   }

   /**
    * The panels keep room for a few rows of the tree and of the table, so the split pane's minimum
    * height, which bounds the divider above it, shows some of both.
    */
   public static JComponent createSplitPane(JTree tree, JTable table, JComponent treePanel, JComponent tablePanel)
   {
      // The larger row height lets five rows fit in both panels. For example, 18 and 16 give 18 *
      // 5 = 90 pixels.
      int rowHeight = Math.max(tree.getRowHeight(), table.getRowHeight());
      raiseMinimumHeight(treePanel, rowHeight * MINIMUM_ROWS);
      // The table panel also keeps room for its column header above the rows.
      raiseMinimumHeight(tablePanel, table.getTableHeader().getPreferredSize().height + rowHeight * MINIMUM_ROWS);
      JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treePanel, tablePanel);
      splitPane.setFocusable(false);
      splitPane.setContinuousLayout(true);
      // Extra width goes mostly to the table.
      splitPane.setResizeWeight(0.25d);
      return splitPane;
   }

   private static void raiseMinimumHeight(JComponent panel, int extra)
   {
      Dimension minimum = panel.getMinimumSize();
      // Adds to the panel's current minimum height and leaves the width unchanged.
      panel.setMinimumSize(new Dimension(minimum.width, minimum.height + extra));
   }
}
