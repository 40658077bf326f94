/*
 * Base for a dialog whose content is hosted by a window implementing DialogPaneAdapter. A host
 * calls setWindow and open, which builds the content once and binds Escape to cancel. Closing goes
 * through closeWithResult, which stores the result code and walks up the content's parents to the
 * nearest DialogPaneAdapter to close it. notifyOpened and notifyClosed restore and save window
 * state through one lazily created WindowState. The constructor, open, resetResult, onDispose and
 * closeWithResult assert they run on the event dispatch thread.
 */
package nortania;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public abstract class AbstractDialog {
   private Window window;
   private String title;
   /**
    * 0 is the cancel result. ErrorDialogs.showDialog treats only 2 as acceptance.
    */
   private int result;
   private boolean resizable = true;
   /**
    * Guards open so initContent and the Escape binding run only on the first call; later calls do
    * nothing.
    */
   private boolean initialized;
   private WindowState actions;

   public abstract JComponent createContent();

   protected abstract void initContent();

   protected AbstractDialog() {
      SwingThreads.assertEdt();
   }

   public final String getTitle() {
      return this.title;
   }

   public void setTitle(String newTitle) {
      this.title = newTitle;
   }

   public final int getResult() {
      return this.result;
   }

   public final boolean isResizable() {
      return this.resizable;
   }

   public final void setResizable(boolean resizable) {
      this.resizable = resizable;
   }

   final void setWindow(Window window) {
      this.window = window;
   }

   public JButton getDefaultButton() {
      return null;
   }

   public final void open() {
      SwingThreads.assertEdt();
      if(!this.initialized) {
         this.initContent();
         ActionListener escapeListener = new EscapeKeyListener(this);
         // WHEN_IN_FOCUSED_WINDOW makes Escape cancel from wherever focus sits in the host window.
         // createContent is called again here and in closeWithResult, so the binding and parent
         // walk only reach the shown content if it returns that same component each time.
         this.createContent().registerKeyboardAction(escapeListener, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
         this.initialized = true;
      }

   }

   public void cancel() {
      this.closeWithResult(0);
   }

   public final void notifyOpened() {
      this.getActions().restoreWindow(this.window);
   }

   public final void notifyClosed() {
      this.getActions().saveWindow(this.window);
   }

   /**
    * The host calls this just before showing, so a result left from an earlier showing reads as
    * cancel (0) until a new close sets it.
    */
   protected void resetResult() {
      SwingThreads.assertEdt();
      this.result = 0;
   }

   protected void onDispose() {
      SwingThreads.assertEdt();
   }

   protected void closeWithResult(int code) {
      SwingThreads.assertEdt();
      this.result = code;
      AbstractDialog dialog = this;

      // Stops at the first DialogPaneAdapter ancestor. If the content has none, for example
      // because it was never added to a host, the code is still stored but the exception below is
      // thrown.
      for (Container parent = this.createContent().getParent(); parent != null; parent = parent.getParent()) {
         if (parent instanceof DialogPaneAdapter) {
            ((DialogPaneAdapter)parent).closeDialog();
            return;
         }
      }

      throw new IllegalStateException(dialog + " not within a QDialogPaneAdapter");
   }

   /**
    * Created on first use; both notify methods share this one instance.
    */
   private WindowState getActions() {
      if (this.actions == null) {
         this.actions = new WindowState();
      }

      return this.actions;
   }
}
