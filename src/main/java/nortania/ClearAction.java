/*
 * Clear button action that removes the keystroke from every selected row and refreshes the table;
 * it is enabled whenever at least one row is selected. Keymaps change only when the panel commits.
 */
package nortania;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

final class ClearAction extends TriggerAction {
  private AcceleratorPanel panel;
  @Override
  protected final void apply(@NotNull ActionModelApi selection) {
    SelectionTracker u = (SelectionTracker) selection;
    Iterator iterator = u.getSelectedValues().iterator();
    while (iterator.hasNext()) {
      AcceleratorItem i = (AcceleratorItem) iterator.next();
      i.setKeyStroke(null);
    }
    // The rows were edited in place, so the table must be refreshed to show it.
    panel.table.refresh2();
  }

  @Override
  protected final boolean isApplicable(@NotNull ActionModelApi selection) {
    SelectionTracker u = (SelectionTracker) selection;
    return u.getSelectedValues().size() > 0;
  }

  ClearAction(AcceleratorPanel accelerators, SelectionTracker u) {
    super(u);
    this.panel = accelerators;
  }

}
