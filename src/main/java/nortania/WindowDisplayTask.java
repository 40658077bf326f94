/*
 * Runnable that replays WindowDialogDisplayer.decide for one dialog, so a call from another thread
 * runs on the event dispatch thread.
 */
package nortania;

final class WindowDisplayTask implements Runnable {
   private AbstractDialog dialog;
   private WindowDialogDisplayer displayer;

   WindowDisplayTask(WindowDialogDisplayer windowDialogDisplayer, AbstractDialog dialog) {
      this.displayer = windowDialogDisplayer;
      this.dialog = dialog;
   }

   public final void run() {
      this.displayer.decide(this.dialog);
   }
}
