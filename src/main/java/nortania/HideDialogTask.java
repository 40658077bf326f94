/*
 * Hides and then disposes the dialog; ModalDialog runs it on the event thread once the wait ends.
 */
package nortania;

final class HideDialogTask implements Runnable {
  private ModalDialog dialog;

  HideDialogTask(final ModalDialog _dialog) {
    dialog = _dialog;
  }

  @Override
  public final void run() {
    dialog.setVisible(false);
    dialog.dispose();
  }
}
