/*
 * Runnable that ActionButton queues on a valid release; it hands the prepared event to the
 * button's custom action, which is read when it runs.
 */
package nortania;

import java.awt.event.ActionEvent;

final class ClickDispatch
  implements Runnable {


  private ActionEvent event;
  private ActionButton button;

  ClickDispatch(final ActionButton button1, final ActionEvent event) {
    this.button=button1;
    this.event=event;
  }
  
  public final void run() {
    button.customAction.actionPerformed(event);
  }

}
