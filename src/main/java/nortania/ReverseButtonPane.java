/*
 * Reverses ForwardButtonPane's order: left buttons first, then a gap, then the right and other
 * buttons.
 */
package nortania;

final class ReverseButtonPane extends ButtonPaneBase {
  private ButtonBar buttons;

  ReverseButtonPane(final ButtonBar buttons) {
    super(buttons);
    this.buttons = buttons;
  }

  @Override
  public final void layout(final GridBuilder target) {
    addButtons(buttons.leftButtons, target);
    beginRow();
    addButtons(buttons.rightButtons, target);
    addButtons(buttons.otherButtons, target);
  }
}
