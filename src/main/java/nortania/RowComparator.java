/*
 * Orders TreePaths by their current display row in the owner's tree, so a selection sorts from top
 * to bottom.
 */
package nortania;

import java.util.Comparator;

import javax.swing.tree.TreePath;

final class RowComparator implements Comparator {

  RowComparator(SelectionTracker2 owner) {
    this.owner = owner;
  }

  @Override
  public final int compare(Object first, Object second) {
    TreePath path0 = (TreePath) first;
    TreePath path1 = (TreePath) second;

    // A path that is not viewable gets row -1 and sorts first.
    return Comparisons.compareLongs(this.owner.tree
	.getRowForPath(path0), this.owner.tree.getRowForPath(path1));
  }

  private SelectionTracker2 owner;
}
