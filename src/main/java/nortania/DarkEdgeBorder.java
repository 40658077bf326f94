/*
 * Border that paints a one-pixel vertical line along its right edge, in a darker shade of the
 * component's background, and reserves a one-pixel right inset for it.
 */
package nortania;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

final class DarkEdgeBorder implements Border {
  public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
    Color oldColor = g.getColor();
    g.translate(x, y);
    try {
      Color color = c.getBackground().darker();
      g.setColor(color);
      GraphicsUtil.drawVerticalLine(g,width-1, 0, height);
    }
    finally {
      // Undoing the translation and color in finally leaves the Graphics as it was, even if
      // drawing throws.
      g.translate(-x, -y);
      g.setColor(oldColor);
    }
  }

  public Insets getBorderInsets(Component c) {
    return new Insets(0, 0, 0, 1);
  }

  public boolean isBorderOpaque() {
    return true;
  }
}
