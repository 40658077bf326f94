/*
 * Border that draws a one-pixel dotted rectangle, taking its colour from a lazy UI value on each
 * paint. drawDottedRect is public so other code can draw the same outline.
 */
package nortania;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.UIDefaults;
import javax.swing.border.Border;

public final class FocusPainter
  implements Border
{
  private final UIDefaults.LazyValue colorValue;

  public FocusPainter(UIDefaults.LazyValue colorValue)
  {
    this.colorValue = colorValue;
  }

  @Override
  public final void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
  {
    Color old = g.getColor();
    g.setColor((Color) colorValue.createValue(null));
    // The far corner is passed as width - 1 and height - 1 so the outline stays inside the painted
    // area.
    drawDottedRect(g, x, y, width - 1, height - 1);
    g.setColor(old);
  }



  @Override
  public final boolean isBorderOpaque()
  {
    return false;
  }

  @Override
  public final Insets getBorderInsets(Component c)
  {
    return new Insets(1, 1, 1, 1);
  }


  public static void drawDottedRect(Graphics g, int x, int y, int width, int height)
  {
    // x1 and y1 are inclusive. Each side continues the every-other-pixel rhythm: with x 0 and
    // width 5 the top draws 0, 2, 4 and ends with dx 6, which is x1 + 1, so the right side starts
    // at y + 1.
    int x1 = x + width;
    int y1 = y + height;

    // top
    int dx = x;
    while (dx <= x1)
    {
      GraphicsUtil.drawPoint(g, dx, y);
      dx += 2;
    }

    // right; each side continues the dot pattern of the previous one
    int dy = dx == x1 + 1 ? y + 1 : y + 2;
    while (dy <= y1)
    {
      GraphicsUtil.drawPoint(g, x1, dy);
      dy += 2;
    }

    // bottom
    dx = dy == y1 + 1 ? x1 - 1 : x1 - 2;
    while (dx >= x)
    {
      GraphicsUtil.drawPoint(g, dx, y1);
      dx -= 2;
    }

    // left
    dy = dx == x - 1 ? y1 - 1 : y1 - 2;
    while (dy >= y)
    {
      GraphicsUtil.drawPoint(g, x, dy);
      dy -= 2;
    }
  }
}
