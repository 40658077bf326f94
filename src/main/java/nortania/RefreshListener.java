package nortania;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Moves the focus to the stroke field, so the keys pressed next become the row's new stroke.
 */
final class RefreshListener implements ActionListener {
  private final AcceleratorPanel panel;

  RefreshListener(AcceleratorPanel panel) {
    this.panel = panel;
  }

  /**
   * Every action event moves the focus; the event itself is not used.
   */
  public final void actionPerformed(ActionEvent e) {
    panel.keyStrokeField.focusComponent(false);
  }
}
