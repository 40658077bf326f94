/*
 * Runnable that ToggleActionButton queues on a valid release; it passes the event to the button's
 * custom action, which is read when it runs.
 */
package nortania;

import java.awt.event.ActionEvent;

final class ToggleClickDispatch
  implements Runnable {

  private ActionEvent event;
  private ToggleActionButton button;

  ToggleClickDispatch(final ToggleActionButton button1,
   final ActionEvent event) {
    this.button=button1;
    this.event=event;
  }
  
  public final void run() {
    button.customAction.actionPerformed(event);
  }

}
