/*
 * Gives a dialog panel a single Close button placed with the CANCEL alignment. On the Apple look
 * and feel no action is built, so createButtons returns null and no button is added.
 */
package nortania;

import javax.swing.JButton;

public abstract class CancelOnlyForm extends DialogPanel2 {
  private final BaseAction cancelAction;

  protected CancelOnlyForm() {
    cancelAction =
        Platform.isAppleLookAndFeel() ? null
            : new ActionHandler(this, UiStrings.getClose(), 0);
  }

  @Override
  protected final JButton createButtons(final ButtonBar bar) {
    if (cancelAction == null) {
      return null;
    }

    JButton cancelButton = bar.createButton(cancelAction, ButtonAlignment.CANCEL);

    return cancelButton;
  }
}
