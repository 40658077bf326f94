/*
 * A tree cell renderer that can also report the height of a sample cell.
 */
package nortania;

import javax.swing.tree.TreeCellRenderer;

public interface PrototypeRenderer extends TreeCellRenderer {
  int getPrototypeHeight();
}
