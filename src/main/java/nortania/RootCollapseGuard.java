/*
 * A single shared listener that vetoes collapsing the root path, a path with only one component,
 * by throwing ExpandVetoException. Any expansion, and any collapse deeper in the tree, is let
 * through.
 */
package nortania;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

public final class RootCollapseGuard implements TreeWillExpandListener {
  
  private RootCollapseGuard() {
    super();
  }
  
  public static final TreeWillExpandListener INSTANCE = new RootCollapseGuard();
  
  @Override
  public final void treeWillExpand(TreeExpansionEvent event) {
    // Expanding is always permitted.
  }

  @Override
  public final void treeWillCollapse(TreeExpansionEvent event)
      throws ExpandVetoException {
    TreePath path = event.getPath();
    // Matches the root of whatever tree fires the event, by path length alone.
    if (path.getPathCount() == 1) {
      throw new ExpandVetoException(event);
    }
  }
}
