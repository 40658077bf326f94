/*
 * Two-pixel border that paints a sunken frame with softened corners in the theme's control
 * colours. The inner ring is drawn in the shadow colour, or the disabled colour for a disabled
 * component, and its corners are blended toward the control colour. When enabled, the outer ring
 * is shaded dark top-left and light bottom-right; when disabled, it is painted in the control
 * colour.
 */
package nortania;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;
import javax.swing.plaf.ColorUIResource;

public final class ShadowBorder3
  implements Border
{
  /**
   * The same Insets instance is returned for every component.
   */
  private final Insets borderInsets = new Insets(2, 2, 2, 2);

  @Override
  public final void paintBorder(Component c, Graphics g, int x0, int y0, int w, int h)
  {
    Color oldColor = g.getColor();
    // Drawing uses coordinates relative to the border's origin; the finally block restores the
    // translation and the colour even if painting throws.
    g.translate(x0, y0);
    try
    {
      ColorUIResource control = ThemeLookAndFeel.getControl();
      ColorUIResource controlShadow = ThemeLookAndFeel.getControlShadow();
      ColorUIResource controlHighlight = ThemeLookAndFeel.getControlHighlight();
      ColorUIResource controlDark = c.isEnabled() ? controlShadow : ThemeLookAndFeel.getControlDisabled();

      g.setColor(controlDark);
      GraphicsUtil.drawHorizontalLine(g, 3, 1, w - 6);
      GraphicsUtil.drawVerticalLine(g, 1, 3, h - 6);
      GraphicsUtil.drawHorizontalLine(g, 3, h - 2, w - 6);
      GraphicsUtil.drawVerticalLine(g, w - 2, 3, h - 6);

      // Pixels beside each corner get a 0.2 blend and the corner pixels a 0.4 blend, which rounds
      // the dark ring.
      g.setColor(GraphicsUtil.blend(controlDark, control, 0.2));
      GraphicsUtil.drawPoint(g, 2, 1);
      GraphicsUtil.drawPoint(g, 1, 2);
      GraphicsUtil.drawPoint(g, w - 3, 1);
      GraphicsUtil.drawPoint(g, 1, h - 3);
      GraphicsUtil.drawPoint(g, w - 2, 2);
      GraphicsUtil.drawPoint(g, 2, h - 2);
      GraphicsUtil.drawPoint(g, w - 3, h - 2);
      GraphicsUtil.drawPoint(g, w - 2, h - 3);

      g.setColor(GraphicsUtil.blend(controlDark, control, 0.4));
      GraphicsUtil.drawPoint(g, 1, 1);
      GraphicsUtil.drawPoint(g, w - 2, 1);
      GraphicsUtil.drawPoint(g, 1, h - 2);
      GraphicsUtil.drawPoint(g, w - 2, h - 2);

      if (!c.isEnabled())
      {
        g.setColor(control);
        // full rectangle in background color
        g.drawRect(0, 0, w, h);
      }
      else
      {
        g.setColor(GraphicsUtil.blend(controlDark, control, 0.8));
        GraphicsUtil.drawHorizontalLine(g, 1, 0, w - 2);
        GraphicsUtil.drawVerticalLine(g, 0, 1, h - 2);

        g.setColor(GraphicsUtil.blend(controlHighlight, control, 0.8));
        GraphicsUtil.drawHorizontalLine(g, 1, h - 1, w - 2);
        GraphicsUtil.drawVerticalLine(g, w - 1, 1, h - 2);

        // The top-left and bottom-right outer corners get a 0.9 blend of their side colours, while
        // the other two corners are painted in the control colour.
        g.setColor(GraphicsUtil.blend(controlDark, control, 0.9));
        GraphicsUtil.drawPoint(g, 0, 0);
        g.setColor(GraphicsUtil.blend(controlHighlight, control, 0.9));
        GraphicsUtil.drawPoint(g, w - 1, h - 1);

        g.setColor(control);
        // two single pixel corner points in background color
        GraphicsUtil.drawPoint(g, w - 1, 0);
        GraphicsUtil.drawPoint(g, 0, h - 1);
      }
    }
    finally
    {
      g.translate(-x0, -y0);
      g.setColor(oldColor);
    }
  }


  @Override
  public final boolean isBorderOpaque()
  {
    return true;
  }

  @Override
  public final Insets getBorderInsets(Component c)
  {
    return borderInsets;
  }
}
