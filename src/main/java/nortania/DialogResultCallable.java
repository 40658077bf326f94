/*
 * Runs on the event thread to notify the dialog content that it closed and return its result,
 * which showWithCallback compares with 2.
 */
package nortania;

final class DialogResultCallable implements Supplier {
  private ModalDialog dialog;

  DialogResultCallable(final ModalDialog _dialog) {
    dialog = _dialog;
  }

  @Override
  public final Object get() {
    AbstractDialog content = dialog.getDialog();
    content.notifyClosed();
    return content.getResult();
  }
}
