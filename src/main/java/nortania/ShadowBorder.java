/*
 * Border that draws a thin outline with a soft shadow to the right and below it. Its colour comes
 * from the look and feel's control shadow, with grey as a fallback.
 */
package nortania;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;

final class ShadowBorder
    extends AbstractBorder
{
  /**
   * One shared instance: one pixel on the top and left, and three on the bottom and right, where
   * the shadow lines go.
   */
  private static final Insets insets = new Insets(1, 1, 3, 3);

  @Override
  public final Insets getBorderInsets(Component src)
  {
    return insets;
  }

  @Override
  public final void paintBorder(Component component, Graphics g, int x, int y, int w, int h)
  {
    Color shadow = UIManager.getColor("controlShadow");
    if (shadow == null)
      shadow = Color.GRAY;

    // Two weaker copies of the colour, at alpha 170 and 70 out of 255, for the outer shadow lines.
    Color smallShadow = GraphicsUtil.withAlpha(shadow, 170);
    Color cornerShadow = GraphicsUtil.withAlpha(shadow, 70);

    // Drawing is done relative to the border's origin, and the finally block undoes the shift even
    // if painting throws.
    g.translate(x, y);

    try {
      // Large shadow
      g.setColor(shadow);
      // With w 10, the outline's right column is x 7; x 8 gets the weaker shadow, and x 9 gets the
      // faintest, which stops one pixel short at the top.
      g.fillRect(0, 0, w - 3, 1);
      g.fillRect(0, 0, 1, h - 3);
      g.fillRect(w - 3, 1, 1, h - 3);
      g.fillRect(1, h - 3, w - 3, 1);

      // Small shadow
      g.setColor(smallShadow);
      g.fillRect(w - 3, 0, 1, 1);
      g.fillRect(0, h - 3, 1, 1);
      g.fillRect(w - 2, 1, 1, h - 3);
      g.fillRect(1, h - 2, w - 3, 1);

      // Corner
      g.setColor(cornerShadow);
      g.fillRect(w - 2, 0, 1, 1);
      g.fillRect(0, h - 2, 1, 1);
      g.fillRect(w - 2, h - 2, 1, 1);
      g.fillRect(w - 1, 1, 1, h - 2);
      g.fillRect(1, h - 1, w - 2, 1);
    }
    finally {
      g.translate(-x, -y);
    }
  }
}
