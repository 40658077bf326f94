/*
 * Copies the tree's selection into the owner's lastPaths and lastNodes lists, sorted by display
 * row. The owner's listeners are notified only when the sorted selection differs from the stored
 * one. Two paths count as equal when each of their components is the same object.
 */
package nortania;

import java.util.Arrays;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

final class SelectionForwarder implements TreeSelectionListener {

  SelectionForwarder(SelectionTracker2 owner) {
    this.owner = owner;
  }

  @Override
  public final void valueChanged(TreeSelectionEvent e) {
    SelectionTracker2 controller = this.owner;

    TreePath[] paths = controller.tree.getSelectionPaths();

    // An empty selection clears both lists and notifies once; a second empty event in a row does
    // nothing.
    if (paths == null || paths.length <= 0) {
      if (controller.lastPaths.isEmpty()) {
	return;
      }

      controller.lastPaths.clear();
      controller.lastNodes.clear();
      controller.notifyListeners();
      return;
    }

    // Sorting by row makes the comparison independent of the order in which rows were selected.
    Arrays.sort(paths, new RowComparator(controller));

    // Nothing to do if the selection is unchanged.

    if (paths.length == controller.lastNodes.size()) {
      boolean differ = false;
      for (int i = 0; i < paths.length; ++i) {
	TreePath path = paths[i];
	TreePath lastPath = (TreePath) controller.lastPaths.get(i);
	if (path != lastPath) {
	  // Distinct path objects still count as equal when they have the same length and identical
	  // components, compared from the last to the first.
	  if (path == null || lastPath == null) {
	    differ = true;
	    break;
	  }
	  if (path.getPathCount() != lastPath.getPathCount()) {
	    differ = true;
	    break;
	  }
	  int idx = path.getPathCount();
	  while (idx-- > 0) {
	    if (path.getPathComponent(idx) != lastPath
		.getPathComponent(idx)) {
	      differ = true;
	      break;
	    }
	  }
	}
      }

      if (!differ) {
	return;
      }
    }

    // Both lists are rebuilt in sorted order and always hold the same number of entries.
    controller.lastPaths.clear();
    controller.lastNodes.clear();
    for (TreePath path : paths) {
      controller.lastPaths.add(path);
      controller.lastNodes.add(path.getLastPathComponent());
    }
    
    controller.notifyListeners();
  }

  private SelectionTracker2 owner;
}
