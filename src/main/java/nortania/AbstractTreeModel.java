package nortania;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/*
 * Tree model base that keeps the listeners and fires the model events to them.
 */

public abstract class AbstractTreeModel implements TreeModel {

  /**
   * Raw list of TreeModelListener; a listener added twice is notified twice.
   */
  private final List listeners = new ArrayList();

  public final void addTreeModelListener(TreeModelListener listener) {
    // Null is refused here, so the fire loops never meet a null listener.
    Log2.checkNotNull(listener);
    listeners.add(listener);
  }

  public final void removeTreeModelListener(TreeModelListener listener) {
    // Removes one occurrence; removing a listener that was never added does nothing.
    listeners.remove(listener);
  }

  /*
   * The nodes do not take edited values; the view is only told that the node changed.
   */

  public void valueForPathChanged(TreePath path, Object newValue) {
    fireTreeNodesChanged(new TreeModelEvent(this, path));
  }

  public final void fireTreeNodesChanged(TreeModelEvent event) {
    // Iterates over a copy, so a listener may remove itself while being notified.
    for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext(); ) {
      ((TreeModelListener) it.next()).treeNodesChanged(event);
    }
  }

  public final void fireTreeNodesInserted(TreeModelEvent event) {
    for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext(); ) {
      ((TreeModelListener) it.next()).treeNodesInserted(event);
    }
  }

  public final void fireTreeNodesRemoved(TreeModelEvent event) {
    for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext(); ) {
      ((TreeModelListener) it.next()).treeNodesRemoved(event);
    }
  }

  /**
   * Unlike the other fire methods, this one builds the event itself, with this model as its
   * source.
   */
  public final void fireTreeStructureChanged(TreePath path) {
    TreeModelEvent event = new TreeModelEvent(this, path);
    for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext(); ) {
      ((TreeModelListener) it.next()).treeStructureChanged(event);
    }
  }
}
