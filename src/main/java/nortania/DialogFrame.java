/*
 * Top-level frame that hosts one AbstractDialog and acts as its DialogPaneAdapter, so closing the
 * dialog requests closing this frame.
 */
package nortania;

import java.awt.Image;

public class DialogFrame extends WindowFrame implements DialogPaneAdapter {
   private final AbstractDialog dialog;

   public DialogFrame(AbstractDialog dialog, Image image) {
      this.dialog = (AbstractDialog) Log2.checkNotNull(dialog);
      this.setTitle(dialog.getTitle());
      this.setIconImage(image);
   }

   public final void closeDialog() {
      this.requestClose();
   }

   /**
    * On first show it copies the dialog's title and resizability, builds and adds the content, and
    * sets the default button. The result is reset to cancel and the frame is packed. notifyOpened
    * runs last, after packing.
    */
   protected final void onFirstShow() {
      this.setTitle(this.dialog.getTitle());
      this.setResizable(this.dialog.isResizable());
      this.dialog.setWindow(this);
      this.dialog.open();
      this.getContentPane().add(this.dialog.createContent());
      this.getRootPane().setDefaultButton(this.dialog.getDefaultButton());
      this.dialog.resetResult();
      ComponentUtils.packPreservingSize(this, this.dialog.createContent());
      this.dialog.notifyOpened();
   }

   /**
    * Runs the dialog's onDispose hook after the frame's own onOpening steps.
    */
   protected final void onOpening() {
      super.onOpening();
      this.dialog.onDispose();
   }

   public final AbstractDialog getDialog() {
      return this.dialog;
   }
}
