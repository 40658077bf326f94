/*
 * Text field for a compare path, 15 columns wide. createTextField adds file and directory drop
 * support and path auto-completion to the Swing field.
 */
package nortania;

import javax.swing.JTextField;

final class PathField extends SingleLineTextField {
  public PathField(final String s) {
    super(s);
    this.setColumnCount(15);
    ComponentUtils.bringToFront(this.getTextComponent());
    // Attached last, once the column count and bringToFront have been applied.
    this.attachDocumentListener();
  }
  @Override
  protected final JTextField createTextField() {
    final JTextField textField;
    FileDropHandler.installFilesAndDirectories(textField = super.createTextField());
    new PathAutoCompletion(textField, false);
    return textField;
  }
}
