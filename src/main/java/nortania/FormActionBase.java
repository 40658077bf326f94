/*
 * Supplies OK and Cancel actions, each created on first request and then reused. OK calls
 * okPerformed, which by default closes with result 2. Cancel is an ActionHandler built with 1.
 */
package nortania;

public abstract class FormActionBase extends DialogPanel2 {
  private BaseAction primaryAction;
  private BaseAction secondaryAction;

  protected FormActionBase() {}

  protected final BaseAction getOkAction() {
    if (primaryAction == null) {
      primaryAction = new InvokeOwnerAction(this);
      primaryAction.setName(UiStrings.getOk());
    }
    return primaryAction;
  }

  protected final BaseAction getCancelAction() {
    if (secondaryAction == null) {
      secondaryAction = new ActionHandler(this, UiStrings.getCancel(), 1);
    }
    return secondaryAction;
  }

  protected void okPerformed() {
    closeWithResult(2);
  }
}
