/*
 * Runnable that replays FrameDialogDisplayer.decide for one dialog, so a call made off the event
 * dispatch thread runs there instead.
 */
package nortania;

final class FrameDisplayTask implements Runnable {
   private AbstractDialog dialog;
   private FrameDialogDisplayer displayer;

   FrameDisplayTask(FrameDialogDisplayer frameDialogDisplayer, AbstractDialog dialog) {
      this.displayer = frameDialogDisplayer;
      this.dialog = dialog;
   }

   public final void run() {
      this.displayer.decide(this.dialog);
   }
}
