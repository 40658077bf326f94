/*
 * Makes the dialog visible on the event thread and then has the application context drain its
 * pending work.
 */
package nortania;

final class ShowDialogTask implements Runnable {
  private ModalDialog dialog;

  ShowDialogTask(final ModalDialog _dialog) {
    dialog = _dialog;
  }

  @Override
  public final void run() {
    dialog.setVisible(true);

    AppContext.instance.drainPending();
  }
}
