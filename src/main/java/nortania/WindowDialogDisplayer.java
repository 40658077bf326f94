/*
 * Shows dialogs modally on top of the frontmost window for its frame, or for the whole application
 * when the frame is null. On the event dispatch thread, it pushes each dialog onto the shared
 * modalStack, shows it, and pops it in finally. Otherwise it hands the call to the event dispatch
 * thread through a WindowDisplayTask. The dialog's stored result code is returned either way.
 */
package nortania;

import java.awt.Window;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

final class WindowDialogDisplayer implements AppConfig {
   private final JFrame frame;
   private AppContext manager;

   WindowDialogDisplayer(AppContext globalManager, JFrame frame) {
      this.manager = globalManager;
      this.frame = frame;
   }

   public final int decide(AbstractDialog dialog) {
      Log2.checkNotNull(dialog);
      if(SwingUtilities.isEventDispatchThread()) {
         Window window = findParentWindow();
         if (window instanceof Alignment2) {
            Log2.check(((Alignment2)window).isInitialized());
         }

         this.manager.drainPending();
         WizardDialog dialogWindow = WizardDialog.createDialog(dialog, window);
         // Pushing onto the shared stack makes this dialog the first-choice parent for either
         // displayer while it is shown.
         this.manager.modalStack.add(0, dialogWindow);

         try {
            WizardDialog.showDialog(dialogWindow, false);
         } finally {
            WizardDialog removed;
            Log2.check((removed = (WizardDialog)this.manager.modalStack.remove(0)) == dialogWindow);
         }
      } else {
         SwingThreads.runOnEdt(new WindowDisplayTask(this, dialog));
      }

      return dialog.getResult();
   }

   public final void close() {
      Window window;
      // findParentWindow can return null when no fallback frame exists, hence this check.
      if ((window = this.findParentWindow()) != null) {
         window.toFront();
      }

   }

   /**
    * Parent order: the newest global modal dialog. Then, if a frame was given, the newest dialog
    * on that frame's list, or the frame itself. Otherwise the most recently active frame, and
    * failing all of these, a shared hidden frame.
    */
   private Window findParentWindow() {
      SwingThreads.assertEdt();
      WizardDialog topModal;
      if ((topModal = (this.manager.modalStack.size() > 0 ? (WizardDialog)this.manager.modalStack.get(0) : null)) != null) {
         return topModal;
      } else if (this.frame != null) {
         List list;
         return (list = (List)this.manager.windowLists.get(this.frame)) != null && list.size() > 0?(Window)list.get(0):this.frame;
      } else if (this.manager.frameOrder.size() > 0) {
         return (Window)this.manager.frameOrder.get(0);
      } else {
         // The hidden frame is created once and reused, carrying the shared icon image. When
         // Platform.hasMrj is true and no frame exists yet, none is created and null is returned.
         if (this.manager.fallbackFrame == null && !Platform.hasMrj()) {
            this.manager.fallbackFrame = new JFrame();
            this.manager.fallbackFrame.setIconImage(ErrorDialogs.getIconImage());
            this.manager.fallbackFrame.setVisible(false);
         }

         return this.manager.fallbackFrame;
      }
   }
}
