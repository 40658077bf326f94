package nortania;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Brings the stroke field of the accelerator panel into line with the selected rows.
 */
final class SelectionListener implements ListSelectionListener {
  private final AcceleratorPanel panel;

  SelectionListener(AcceleratorPanel panel) {
    this.panel = panel;
  }

  public final void valueChanged(ListSelectionEvent e) {
    // Only the final event of a selection change is handled.
    if (e.getValueIsAdjusting()) {
      return;
    }
    // Runs once per settled selection, so the stroke field follows the final selected rows.
    panel.updateControls();
  }
}
