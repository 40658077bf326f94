/*
 * Shows dialog content in a frame from a non-event thread and returns whether the result was 2.
 * showWithCallback builds the frame on the event thread and optionally registers it with a
 * FileSet. It then runs DialogDisposeTask and enters runAndWait. runAndWait starts the waiter,
 * shows the frame and joins the waiter. tryClose ends that join by interrupting the waiter, after
 * which the frame is hidden and disposed and the result is read on the event thread.
 */
package nortania;

import java.awt.Image;

import javax.swing.SwingUtilities;

/**
 * Shows a dialog from a worker thread and blocks that thread on a helper thread until tryClose
 * interrupts the helper.
 */
public final class ModalDialog extends DialogFrame {

  /**
   * Non-null only while runAndWait is in progress. It is volatile because it is written by the
   * showing thread and read by tryClose and by the recursion check.
   */
  private volatile Thread waiter;

  public static boolean show(final AbstractDialog content) {
    return showWithCallback(content, null);
  }

  public static boolean showWithCallback(final AbstractDialog content,
      final FileSet fileSetToDisplay) {
    if (content == null) {
      throw new IllegalArgumentException(
          "Argument 0 for @NotNull parameter must not be null");
    }
    ModalDialog dialog =
        (ModalDialog) Log2.checkNotNull(SwingThreads.callOnEdt(new ComponentFactory2(content)));
    if (fileSetToDisplay != null) {
      fileSetToDisplay.setDisplayer(AppContext.instance.registerFrame(dialog));
    }
    if (dialog == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    if (SwingUtilities.isEventDispatchThread()) {
      Log2.fail("Cannot show in EDT!");
    }
    // Showing the same frame again while it is still waiting is rejected.
    if (dialog.waiter != null) {
      Log2.fail("Recursive call");
    }
    SwingThreads.runOnEdt(new DialogDisposeTask(dialog));
    dialog.runAndWait();
    // Only result 2 gives true; any other value, for example 1, gives false.
    if (((Integer) Log2.checkNotNull(SwingThreads.callOnEdt(new DialogResultCallable(dialog))))
        .intValue() == 2) {
      return true;
    } else {
      return false;
    }
  }

  public ModalDialog(final AbstractDialog content) {
    this(content, ErrorDialogs.getIconImage());
  }

  private ModalDialog(final AbstractDialog content, final Image icon) {
    super(content, icon);
  }

  @Override
  protected final void tryClose() throws CloseVetoException {
    // The waiter is interrupted only if the superclass lets the close proceed; a
    // CloseVetoException leaves the caller still blocked.
    super.tryClose();

    Log2.checkNotNull(waiter);
    waiter.interrupt();
  }

  private void runAndWait() {
    // The waiter is set and started before the dialog is shown, since tryClose expects a waiter.
    waiter = new WaitThread(this);

    try {
      waiter.start();
      SwingThreads.runOnEdt(new ShowDialogTask(this));
      try {
        // The join normally ends because the waiter finishes after its interrupt; an interrupt of
        // the calling thread itself is logged, and the frame is then hidden anyway.
        waiter.join();
      } catch (InterruptedException e) {
        Log2.logException(e);
      }
      SwingThreads.runOnEdt(new HideDialogTask(this));
    } finally {
      // Clearing the waiter in finally lets the same frame pass the recursion check on a later
      // show.
      waiter = null;
    }
  }
}
