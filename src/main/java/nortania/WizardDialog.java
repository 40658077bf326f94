/*
 * Creates and shows a modal dialog around dialog content on the event thread. createDialog picks a
 * constructor by the owner's type. showDialog sets the modality, initializes and sizes the dialog,
 * notifies the content, blocks in show() until the dialog closes, then disposes it and logs before
 * and after with a running id. createContent installs the content in the window with its default
 * button. Closing the window cancels the content, and disposal is forwarded to it.
 */
package nortania;

import java.awt.Window;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.JDialog;
import javax.swing.JFrame;

public final class WizardDialog extends ManagedDialog {
  /**
   * Counts dialogs shown across all instances; it is only touched in showDialog, which asserts the
   * event thread.
   */
  private static int dialogCount;
  private final AbstractDialog content;

  public static WizardDialog createDialog(AbstractDialog content, Window owner) {
    SwingThreads.assertEdt();

    // An owner that is neither a JDialog nor a JFrame, including null, gives an ownerless dialog.
    if (owner instanceof JDialog) {
      return new WizardDialog((JDialog) owner, content);
    }
    if (owner instanceof JFrame) {
      return new WizardDialog((JFrame) owner, content);
    }
    return new WizardDialog(content);
  }

  public static void showDialog(WizardDialog dialog, boolean documentModal) {
    Log2.checkNotNull(dialog);
    SwingThreads.assertEdt();

    // When isJava16() is true, the modality is set by reflection, which avoids a direct reference
    // to Dialog.ModalityType. documentModal picks DOCUMENT_MODAL; otherwise APPLICATION_MODAL is
    // used.
    if (!JavaVersion.isJava16()) {
      dialog.setModal(true);
    } else {
      try {
        Class<?> clazz = Class.forName("java.awt.Dialog$ModalityType");
        Field field =
            clazz.getDeclaredField(documentModal ? "DOCUMENT_MODAL" : "APPLICATION_MODAL");
        Method meth = dialog.getClass().getMethod("setModalityType", clazz);
        meth.invoke(dialog, field.get(null));
      } catch (ClassNotFoundException e) {
        // Every reflection failure is rethrown as SyncException, so the dialog is then never
        // shown.
        throw new SyncException(e);
      } catch (NoSuchFieldException e) {
        throw new SyncException(e);
      } catch (NoSuchMethodException e) {
        throw new SyncException(e);
      } catch (IllegalAccessException e) {
        throw new SyncException(e);
      } catch (InvocationTargetException e) {
        throw new SyncException(e);
      }
    }
    final AbstractDialog content = dialog.content;
    dialog.initialize();
    dialog.setTitle(content.getTitle());
    dialog.setResizable(content.isResizable());
    final Log dialogLogger = LogManager.getLog("q.dialogs");
    // Post-increment gives the first dialog the id 0.
    final int id = dialogCount++;
    dialogLogger.info("Showing dialog " + id + " (" + ClassNames.shortName(dialog) + ") '"
        + content.getTitle() + "' (owner: " + ClassNames.shortName(dialog.getOwner()) + ")");

    ComponentUtils.packPreservingSize(dialog, content.createContent());

    content.notifyOpened();
    // For a modal dialog, show() blocks until the dialog is hidden, so the content is notified of
    // closing only afterwards.
    dialog.show();
    content.notifyClosed();
    // Exceptions from dispose are swallowed so that the final log line is still written.
    try {
      dialog.dispose();
    } catch (Exception e) {
      // failures during cleanup are ignored
    }
    dialogLogger.info("Showed dialog " + id + " (" + ClassNames.shortName(dialog) + ") '"
        + content.getTitle() + "', result=" + content.getResult());
  }

  private WizardDialog(final AbstractDialog content) {
    this.content = (AbstractDialog) Log2.checkNotNull(content);
  }

  private WizardDialog(final JFrame frame, final AbstractDialog content) {
    super(frame);
    this.content = (AbstractDialog) Log2.checkNotNull(content);
  }

  private WizardDialog(final JDialog frame, final AbstractDialog content) {
    super(frame);
    this.content = (AbstractDialog) Log2.checkNotNull(content);
  }

  @Override
  protected final void createContent() {
    // The content gets its window and is opened before its component becomes the content pane;
    // resetting the result last means each show starts without an old result.
    content.setWindow(this);
    content.open();
    setContentPane(content.createContent());

    getRootPane().setDefaultButton(content.getDefaultButton());

    content.resetResult();
  }

  @Override
  protected final void onDisposed() {
    super.onDisposed();

    // The superclass cleanup runs before the content is told about disposal.
    content.onDispose();
  }

  @Override
  protected final void onWindowClosing() {
    // Closing the window goes through the content's cancel handling instead of closing the dialog
    // here.
    content.cancel();
  }
}
