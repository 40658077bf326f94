/*
 * Password editor that builds one JPasswordField lazily and uses it as both the input component
 * and the text component; readText copies its characters into a String.
 */
package nortania;

import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.text.JTextComponent;

import org.jetbrains.annotations.NotNull;

/**
 * Single-line field for entering passwords.
 */
public final class PasswordField extends TextFieldBase
{
  private JPasswordField passwordField;

  public PasswordField(final String label)
  {
    super(label);
  }

  protected final JComponent createInputComponent()
  {
    return getPasswordField();
  }

  @NotNull
  public final JTextComponent getTextComponent()
  {
    return getPasswordField();
  }

  protected final void configureMenu(final MenuBuilder menu)
  {
    // The menu offers undo, paste and select all, but no cut or copy.
    menu.addItem(EditAction.createUndo(passwordField));
    menu.updateSeparator();
    menu.addItem(EditAction.createPaste(passwordField));
    menu.updateSeparator();
    menu.addItem(EditAction.createSelectAll(passwordField));
  }

  protected final String readText()
  {
    return new String(getPasswordField().getPassword());
  }

  private JPasswordField getPasswordField()
  {
    if (passwordField==null)
    {
      passwordField = new JPasswordField();
      // JPasswordField turns input methods off by default, so this turns them back on.
      passwordField.enableInputMethods(true);
      passwordField.addFocusListener(TextSelectionFocusHandler.getInstance());
      // Points the label at this field so the label's mnemonic focuses it.
      setLabelTarget(passwordField);
    }
    return passwordField;
  }
}
