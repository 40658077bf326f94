/*
 * Clears the application's welcome window reference once that frame closes, so showMainWindow
 * builds a new one.
 */
package nortania;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseHandler extends WindowAdapter {
  private Application owner;

  WindowCloseHandler( final Application owner ) {
    this.owner = owner;
  }

  @Override
  public final void windowClosed( final WindowEvent e ) {
    this.owner.window = null;
  }
}
