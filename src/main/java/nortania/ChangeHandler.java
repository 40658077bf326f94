package nortania;

/**
 * Updates the conflict message of the accelerator panel whenever its selection or the entered
 * stroke changes.
 */
final class ChangeHandler implements Trigger {
  private final AcceleratorPanel panel;
  private final KeyStrokeBinding binding;

  ChangeHandler(AcceleratorPanel panel, KeyStrokeBinding binding) {
    this.panel = panel;
    this.binding = binding;
  }

  /**
   * Recomputes the message from the binding's current stroke, so it may fire any number of times.
   */
  public final void fire() {
    panel.updateConflictMessage(binding);
  }
}
