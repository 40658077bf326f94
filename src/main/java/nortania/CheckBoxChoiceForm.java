/*
 * Builds a message dialog with a single OK button in three variants that differ in message type:
 * warning, info with an optional check box, and error. Each factory passes the matching inherited
 * type to the private constructor. That constructor forwards the texts to MessagePanel, stores the
 * check box and then calls open().
 */
package nortania;

import javax.swing.JButton;
import javax.swing.JCheckBox;

final class CheckBoxChoiceForm extends MessagePanel {
  private final JCheckBox checkBox;

  public static AbstractDialog create(final String title, final String message, final String details) {
    CheckBoxChoiceForm form =
        new CheckBoxChoiceForm(warningType, title, message, details, null);

    return form;
  }

  public static AbstractDialog createWithCheckBox(final String title, final String message,
      final String details, final JCheckBox checkbox) {
    CheckBoxChoiceForm form =
        new CheckBoxChoiceForm(infoType, title, message, details, checkbox);

    return form;
  }

  public static AbstractDialog createAlternate(final String title, final String message,
      final String details) {
    CheckBoxChoiceForm form =
        new CheckBoxChoiceForm(errorType, title, message, details, null);

    return form;
  }

  private CheckBoxChoiceForm(final MessageType iconType, final String title, final String message,
      final String details, final JCheckBox checkbox) {
    super(iconType, title, message, details);
    this.checkBox = checkbox;
    open();
  }

  @Override
  protected final JButton createButton(ButtonBar bar, EventSink panel) {
    // The check box, if given, is registered with the panel and the bar before the OK button is
    // created.
    if (checkBox != null) {
      panel.addButton(checkBox);
      bar.addCheckBox(checkBox);
    }
    // The only button is passed 2, placed with the CANCEL alignment and given a null panel, so it
    // is not registered with the panel.
    return createNamedButton(UiStrings.getOk(), 2, ButtonAlignment.CANCEL, bar, null);
  }
}
