/*
 * Listener bound to the Escape key by AbstractDialog.open. Any event calls cancel, which by
 * default closes the dialog with result 0.
 */
package nortania;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EscapeKeyListener implements ActionListener {
   private AbstractDialog dialog;

   EscapeKeyListener(AbstractDialog dialog) {
      this.dialog = dialog;
   }

   public final void actionPerformed(ActionEvent actionEvent) {
      this.dialog.cancel();
   }
}
