package nortania;

import javax.swing.JTextField;

/**
 * Single-line text field accepting dropped files, with path completion.
 */
final class SimpleTextField extends SingleLineTextField
{
  SimpleTextField(final String label)
  {
    super(label);
  }

  /**
   * Same drop and completion setup as the field in FilePicker.
   */
  protected final JTextField createTextField()
  {
    final JTextField result = super.createTextField();
    FileDropHandler.installFilesOnly(result);
    new PathAutoCompletion(result,false);
    return result;
  }
}
