/*
 * Builds a message dialog with an affirm button, a cancel button and an optional check box in the
 * button bar. The static factory only calls the private constructor. That constructor stores the
 * labels, the ordering flag and the check box before it calls open(), so anything open() triggers
 * sees these fields already set.
 */
package nortania;

import javax.swing.JButton;
import javax.swing.JCheckBox;

public final class AffirmCancelForm extends MessagePanel {
  private final String cancelText;
  private final String affirmText;
  private final boolean affirmFirst;
  private final JCheckBox checkBox;

  public static AbstractDialog create(final String text, final String details, final String title,
      final MessageType iconType, final String affirmText, final String cancelText,
      final boolean affirmFirst, final JCheckBox checkBox) {
    AffirmCancelForm form = new AffirmCancelForm(iconType, text, details, title,
        affirmText, cancelText, affirmFirst, checkBox);

    return form;
  }

  private AffirmCancelForm(final MessageType iconType, final String text, final String details,
      final String title, final String affirmText, final String cancelText,
      final boolean affirmFirst, final JCheckBox checkBox) {
    super(iconType, text, details, title);
    this.affirmText = affirmText;
    this.cancelText = cancelText;
    this.affirmFirst = affirmFirst;
    this.checkBox = checkBox;
    open();
  }

  @Override
  protected final JButton createButton(ButtonBar bar, EventSink panel) {
    if (checkBox != null) {
      panel.addButton(checkBox);
      bar.addCheckBox(checkBox);
    }
    // The affirm button is passed 2 and the panel. The cancel button is passed 1 and null instead
    // of the panel, so only the affirm button is registered with the panel.
    JButton affirmButton =
        createNamedButton(affirmText, 2, ButtonAlignment.AFFIRMATION, bar, panel);
    JButton cancelButton =
        createNamedButton(cancelText, 1, ButtonAlignment.CANCEL, bar, null);
    // Both buttons are always created, affirm first; affirmFirst only decides which of the two is
    // returned.
    return affirmFirst ? affirmButton : cancelButton;
  }
}
