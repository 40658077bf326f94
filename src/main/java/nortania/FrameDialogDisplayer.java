/*
 * Shows dialogs modally over one registered frame and over the dialogs already stacked on it. On
 * the event dispatch thread, decide picks the topmost parent, pushes the new dialog to the front
 * of a list, shows it, pops it in finally, and then refocuses the component that had focus. From
 * any other thread, it hands the same call to the event dispatch thread through a
 * FrameDisplayTask. Either way, the dialog's stored result is returned.
 */
package nortania;

import java.awt.Component;
import java.awt.Window;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

final class FrameDialogDisplayer implements AppConfig {
   private JFrame frame;
   private List windowList;
   private AppContext manager;

   FrameDialogDisplayer(AppContext globalManager, JFrame frame, List windowList) {
      this.manager = globalManager;
      this.frame = frame;
      this.windowList = windowList;
   }

   public final int decide(AbstractDialog dialog) {
      Log2.checkNotNull(dialog);
      if(SwingUtilities.isEventDispatchThread()) {
         Window window = findParentWindow();
         LogManager.getLog("q.dialogDisplayer").info("Showing parent modal dialog \'" + dialog.getTitle() + "\' on top of \'" + ClassNames.describe(window) + "\'\noriginal frame: " + ClassNames.describe(frame));
         Component component;
         if (window != null) {
            Component focusOwner;
            // A JRootPane focus owner is replaced by the window itself, so the component to
            // refocus after closing is a concrete one; for example, a text field that had focus
            // gets it back.
            if ((focusOwner = window.getMostRecentFocusOwner()) != null && !(focusOwner instanceof JRootPane)) {
               component = focusOwner;
            } else {
               component = window;
            }
         } else {
            component = null;
         }

         List list;
         // With the flag set, any WizardDialog parent puts the new dialog on the global
         // modalStack. Without it, only a WizardDialog already in modalStack does. Every other
         // case uses this frame's own list.
         if (AppContext.workAroundBug6525366Flag) {
            list = (window instanceof WizardDialog ? this.manager.modalStack : this.windowList);
         } else {
            list = (window instanceof WizardDialog && this.manager.modalStack.contains(window) ? this.manager.modalStack : this.windowList);
         }

         if (window instanceof Alignment2) {
            Log2.check(((Alignment2)window).isInitialized());
         }

         this.manager.drainPending();
         WizardDialog dialogWindow = WizardDialog.createDialog(dialog, window);
         // Index 0 is the top that findParentWindow reads, so a dialog opened from within this one
         // is parented to it.
         list.add(0, dialogWindow);

         try {
            WizardDialog.showDialog(dialogWindow, list == this.windowList);
         } finally {
            WizardDialog removed;
            // Removing in finally keeps the list balanced even if showing throws. The check
            // confirms that nested dialogs were popped in reverse order.
            Log2.check((removed = (WizardDialog)list.remove(0)) == dialogWindow);
         }

         if (component != null) {
            component.requestFocus();
         }
      } else {
         SwingThreads.runOnEdt(new FrameDisplayTask(this, dialog));
      }

      return dialog.getResult();
   }

   public final void close() {
      this.findParentWindow().toFront();
   }

   /**
    * Parent order: the newest global modal dialog, then the newest dialog on this frame, then the
    * frame itself.
    */
   private Window findParentWindow() {
      SwingThreads.assertEdt();
      WizardDialog topModal;
      if ((topModal = (this.manager.modalStack.size() > 0 ? (WizardDialog)this.manager.modalStack.get(0) : null)) != null) {
         return topModal;
      } else if (this.windowList.size() > 0) {
         return (Window)this.windowList.get(0);
      } else {
         return this.frame;
      }
   }
}
