package nortania;

import javax.swing.JComponent;

/**
 * Dialog around an accelerator editor panel filled from the given context.
 */
public final class AcceleratorsDialog extends DialogPanel {
  private final AcceleratorPanel content;

  public AcceleratorsDialog(AcceleratorContext context, AppConfig parent) {
    super(
      "Customize Accelerators",
      "Double click the menu item for which the accelerator should be changed, then press the keys and click the "
        + "Assign"
        + " button.");

    setTitle("Customize");

    // The panel must exist and be filled before open, which calls createContentPanel.
    this.content = new AcceleratorsEditor(this, false, parent);
    this.content.collectEntries(context);

    open();
  }

  @Override
  protected final JComponent createContentPanel() {
    JComponent component = this.content.getComponent();
    if (component == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return component;
  }

  /**
   * Writes the editor's pending changes before the base class closes the dialog.
   */
  @Override
  protected final void okPerformed() {
    this.content.commitChanges();
    super.okPerformed();
  }

}
