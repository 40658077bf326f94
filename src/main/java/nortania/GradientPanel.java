/*
 * Panel that, when the gradient is switched on, paints its background colour fading to full
 * transparency from the left edge to the right edge. Because it is not opaque, the plain
 * background fill is skipped, so with the gradient off the panel shows what lies behind it.
 */
package nortania;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;

import javax.swing.JPanel;

final class GradientPanel
    extends JPanel
{
  private boolean gradient;

  GradientPanel(Color color)
  {
    setBackground(color);
    setOpaque(false);
    setFocusable(false);
  }

  @Override
  public final void paintComponent(Graphics g)
  {
    super.paintComponent(g);

    if (gradient == false)
      return;

    Color color = getBackground();
    Color transparent = GraphicsUtil.withAlpha(color, 0);

    int width = getWidth();
    int height = getHeight();

    Graphics2D g2 = (Graphics2D)g;
    Paint previousPaint = g2.getPaint();
    try {
      // The colour changes only along x, so every row gets the same fade, from the full colour at
      // x 0 to alpha 0 at the right edge.
      g2.setPaint(new GradientPaint(0, 0, color, width, 0, transparent));
      g2.fillRect(0, 0, width, height);
    }
    finally {
      g2.setPaint(previousPaint);
    }
  }

  @Override
  public final void updateUI()
  {
    // A look-and-feel update would reset the background, which holds the gradient colour, so it is
    // saved and put back.
    Color background = getBackground();
    super.updateUI();
    setBackground(background);
  }

  public final void setGradient(boolean gradient)
  {
    // Setting the same value again skips the repaint.
    if (gradient == this.gradient)
      return;

    this.gradient = gradient;
    repaint();
  }

}
