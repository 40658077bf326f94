package nortania;

import java.util.ArrayList;
import java.util.List;

/**
 * Action on the selected rows of a table; it is applicable only while at least one row is
 * selected.
 */
public abstract class ListSelectionAction extends TriggerAction {
  protected abstract boolean isApplicable(List selectedItems);

  protected abstract void apply(List selectedItems);

  protected ListSelectionAction(SelectionTracker selectionTracker) {
    super(selectionTracker);
  }

  @Override
  protected final boolean isApplicable(ActionModelApi model) {
    List selectedItems = getSelectedItems(model);
    // The subclass's isApplicable never sees an empty selection.
    return !selectedItems.isEmpty() && isApplicable(selectedItems);
  }

  @Override
  protected final void apply(ActionModelApi model) {
    apply(getSelectedItems(model));
  }

  /**
   * The selected row values in row order.
   */
  private static List getSelectedItems(ActionModelApi model) {
    // The model must be a SelectionTracker, or this cast fails; the list is a fresh copy on each
    // call.
    return new ArrayList(((SelectionTracker) model).getSelectedValues());
  }
}
