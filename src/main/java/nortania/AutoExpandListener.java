/*
 * Mirrors expansion in the owning tree: when the tree's autoExpand flag is set, each expanded path
 * is passed to expandGuarded non-deep, so single-child chains open as well.
 */
package nortania;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.TreePath;

final class AutoExpandListener implements TreeExpansionListener {

  AutoExpandListener(CustomTree tree) {
    this.tree = tree;
  }

  @Override
  public final void treeExpanded(TreeExpansionEvent e) {

    if (this.tree.autoExpand) {
      TreePath path = e.getPath();
      // Expansions fired inside expandGuarded come back here but return at once, because the
      // tree's expandDepth is then above zero.
      this.tree.expandGuarded(path, false);
    }
  }

  @Override
  public final void treeCollapsed(TreeExpansionEvent event) {
  }

  private CustomTree tree;
}
