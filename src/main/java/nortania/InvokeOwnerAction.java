/*
 * Forwards the action to its owner's okPerformed; FormActionBase uses it as the OK action.
 */
package nortania;

final class InvokeOwnerAction extends BaseAction {
  private FormActionBase owner;

  InvokeOwnerAction(final FormActionBase _owner) {
    super();
    owner = _owner;
  }

  @Override
  public final void perform() {
    owner.okPerformed();
  }
}
