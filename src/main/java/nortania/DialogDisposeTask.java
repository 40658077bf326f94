/*
 * Wraps the dialog's ensureFirstShow call as a Runnable; ModalDialog.showWithCallback runs it on
 * the event thread.
 */
package nortania;

final class DialogDisposeTask implements Runnable {
  private ModalDialog dialog;

  DialogDisposeTask(final ModalDialog _dialog) {
    dialog = _dialog;
  }

  @Override
  public final void run() {
    dialog.ensureFirstShow();
  }
}
