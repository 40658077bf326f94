/*
 * Adds the other and right buttons, then starts a new group with a gap and adds the left buttons.
 */
package nortania;

final class ForwardButtonPane extends ButtonPaneBase {
  private ButtonBar buttons;

  ForwardButtonPane(final ButtonBar buttons) {
    super(buttons);
    this.buttons = buttons;
  }

  @Override
  public final void layout(final GridBuilder target) {
    addButtons(buttons.otherButtons, target);
    addButtons(buttons.rightButtons, target);
    beginRow();
    addButtons(buttons.leftButtons, target);
  }
}
