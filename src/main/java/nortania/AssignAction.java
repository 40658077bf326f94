/*
 * Assign button action: enabled only while the selected rows have distinct actions and the field
 * holds a keystroke, it applies that keystroke to the selected rows through
 * AcceleratorPanel.assignKeyStroke.
 */
package nortania;

import org.jetbrains.annotations.NotNull;

final class AssignAction extends TriggerAction {
  private AcceleratorPanel panel;
  @Override
  protected final void apply(@NotNull ActionModelApi selection) {
    KeyStrokeBinding u = (KeyStrokeBinding) selection;
    panel.assignKeyStroke(u.getSelectedValues());
  }

  AssignAction(AcceleratorPanel accelerators, KeyStrokeBinding u2) {
    super(u2);
    this.panel = accelerators;
  }

  @Override
  protected final boolean isApplicable(@NotNull ActionModelApi selection) {
    KeyStrokeBinding t = (KeyStrokeBinding) selection;
    return AcceleratorPanel.hasUniqueActions(t.getSelectedValues())
      && t.getKeyStroke() != null;
  }

}
