/*
 * Small arrow icons for sort indicators. Subclasses supply only the shape through paintShape.
 * paintIcon sets the color, turns antialiasing on and moves the origin so shapes use icon-local
 * coordinates, then undoes both afterwards.
 */
package nortania;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;

abstract class ArrowIcon implements Icon {
  protected abstract void paintShape(Graphics2D graphics);

  public final int getIconHeight() {
    // The height is 6 when Platform.hasMrj() is true and 10 otherwise, while the width stays 6.
    if (Platform.hasMrj()) return 6;
    return 10;
  }

  public final int getIconWidth() {
    return 6;
  }

  public final void paintIcon(
      Component component, Graphics graphics, int xOri, int yOri) {
    Graphics2D g2d = (Graphics2D)graphics;
    // The previous hint is saved so the finally block can restore it, leaving the shared Graphics
    // as the caller passed it.
    Object antialiasing = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
    g2d.setRenderingHint(
        RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

    graphics.translate(xOri, yOri);
    try {
      graphics.setColor(color);
      paintShape(g2d);
    } finally {
      graphics.translate(-xOri, -yOri);
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasing);
    }
  }

  /**
   * Package-visible so SortIndicatorIcon can set it just before painting.
   */
  Color color = Color.black;
}
