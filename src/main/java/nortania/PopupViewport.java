package nortania;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JViewport;

/**
 * Viewport of a PopupMenuBase. Where the view does not cover it, it shows the view's background,
 * so the view seems to fill the whole scroll pane.
 */
final class PopupViewport extends JViewport {
  PopupViewport(PopupMenuBase owner) {
    // The owner is only checked here; the viewport keeps no reference to it.
    Log2.checkNotNull(owner);
  }

  @Override
  public final Color getBackground() {
    Component view = getView();
    if (view == null) {
      return super.getBackground();
    }
    return view.getBackground();
  }
}
