/*
 * Reset button action that sets each selected row's keystroke back to the value its defaults map
 * holds for that row's action, then refreshes the table; it is enabled while any row is selected.
 */
package nortania;

import java.util.Iterator;

import javax.swing.KeyStroke;

import org.jetbrains.annotations.NotNull;

final class ResetAction extends TriggerAction {
  private AcceleratorPanel panel;
  @Override
  protected final void apply(@NotNull ActionModelApi selection) {
    SelectionTracker u = (SelectionTracker) selection;
    Iterator iterator = u.getSelectedValues().iterator();
    while (iterator.hasNext()) {
      AcceleratorItem i = (AcceleratorItem) iterator.next();
      Identifier action = i.getAction();
      // An action missing from the defaults map resets to null, leaving the row with no
      // accelerator.
      i.setKeyStroke((KeyStroke) i.getDefaults().get(action));
    }
    panel.table.refresh2();
  }

  @Override
  protected final boolean isApplicable(@NotNull ActionModelApi selection) {
    SelectionTracker u = (SelectionTracker) selection;
    return u.getSelectedValues().size() > 0;
  }

  ResetAction(AcceleratorPanel accelerators, SelectionTracker u) {
    super(u);
    this.panel = accelerators;
  }

}
