/*
 * A list action, bound to Alt+Up and registered with the selection tracker, that moves each
 * selected item up one place in the observable list.
 */
package nortania;

import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.KeyStroke;

public final class MoveUpAction extends ListSelectionAction {
  public MoveUpAction(ObservableList list, SelectionTracker selectionTracker) {
    super(selectionTracker);

    this.list = (ObservableList)Log2.checkNotNull(list);
    selection = selectionTracker.getTableModel();
    
    setName(UiStrings.getTableMoveUp());
    setKeyStroke(
        KeyStroke.getKeyStroke(KeyEvent.VK_UP, KeyEvent.ALT_MASK));

    selectionTracker.addAction(this);
  }

  /**
   * Compares by identity against the table's first row and reads selectedItems.get(0), so the
   * selection must not be empty.
   */
  @Override
  protected final boolean isApplicable(List selectedItems) {
    // Check if the topmost item is selected.
    return (selection.getRowValue(0) != selectedItems.get(0));
  }

  /**
   * Items are moved in selection order, and an item already at index 0 stays put. For example,
   * [A,B,C] with B and C selected becomes [B,A,C] and then [B,C,A].
   */
  @Override
  protected final void apply(List selectedItems) {
    for (Object item : selectedItems) {
      int index;
      if ((index = list.indexOf(item)) != 0) {
        list.remove(index);
        list.add(index - 1, item);
      }
    }
  }

  private final ObservableList list;
  private final ListTableModel selection;
}
