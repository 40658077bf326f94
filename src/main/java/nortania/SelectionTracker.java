package nortania;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Action model for the selected rows of a table: the registered triggers are fired whenever the
 * selection settles.
 */
public class SelectionTracker extends ActionModel implements ListSelectionListener {
  private final ResizingTable table;

  public SelectionTracker(ResizingTable table) {
    this.table = (ResizingTable) Log2.checkNotNull(table);
    // Listens to the selection model the table has now; a model set later is not followed.
    table.getSelectionModel().addListSelectionListener(this);
  }

  /**
   * The row values of the selected rows, in row order.
   */
  public final Set getSelectedValues() {
    // Rows with equal values count once in the set; the LinkedHashSet keeps the first one's row
    // order.
    return new LinkedHashSet(MenuBuilder.getSelectedItems(table));
  }

  public final ListTableModel getTableModel() {
    // Throws ClassCastException if the table holds another kind of model.
    return (ListTableModel) table.getModel();
  }

  public final void valueChanged(ListSelectionEvent e) {
    // Only the final event of a selection change is passed on.
    if (e.getValueIsAdjusting()) {
      return;
    }
    notifyListeners();
  }
}
