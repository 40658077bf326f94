/*
 * Labelled editor that shows text in a non-editable, transparent JTextField built in the
 * constructor, so createInputComponent just returns it. The factories give the default width, a
 * one-column field, or a one-column field preset with a value.
 */
package nortania;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Non-editable text field with label.
 */
public class ReadOnlyLabelField extends Editor
{
  public static ReadOnlyLabelField create(final String label)
  {
    return new ReadOnlyLabelField(label);
  }

  public static ReadOnlyLabelField createNarrow(final String label)
  {
    final ReadOnlyLabelField result = new ReadOnlyLabelField(label);
    // One column makes the preferred width small instead of following the text.
    result.textField.setColumns(1);
    return result;
  }

  /**
   * Creates a narrow field showing the given value.
   */
  public static Editor createWithValue(final String title, final String value)
  {
    final ReadOnlyLabelField result = createNarrow(title);
    result.setText(value);
    return result;
  }

  private boolean complete = true;

  private final JTextField textField;

  protected ReadOnlyLabelField(final String label)
  {
    super(label);

    textField = new JTextField();
    textField.setEditable(false);
    textField.setOpaque(false);
    // A null background makes the field use its parent's background.
    textField.setBackground(null);
    setLabelTarget(textField);
  }

  protected final JComponent createInputComponent()
  {
    return textField;
  }

  public final boolean isComplete()
  {
    return complete;
  }

  public final void setText(String value)
  {
    // Null is shown as an empty field.
    if (value==null)
      value = "";
    textField.setText(value);
  }

  protected final JTextField getTextField()
  {
    return textField;
  }
}
