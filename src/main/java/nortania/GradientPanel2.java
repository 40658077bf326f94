/*
 * Fills the whole panel with a diagonal gradient. It starts at the look and feel's window colour,
 * or text on Apple, and ends at a blend of that colour with the text selection background. The
 * blend weight is 0.4 on Apple and 0.1 elsewhere.
 */
package nortania;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;
import javax.swing.UIManager;

final class GradientPanel2 extends JPanel {
  GradientPanel2(final MessagePanel2 owner) {
    super();
  }

  @Override
  protected final void paintComponent(final Graphics g) {
    final int w = getWidth();
    final int h = getHeight();

    Color foreground =
        UIManager.getColor(Platform.isAppleLookAndFeel() ? "text" : "window");
    Color background = GraphicsUtil.blend(foreground,
        UIManager.getColor("TextField.selectionBackground"),
        Platform.isAppleLookAndFeel() ? 0.4 : 0.1);

    // The gradient spans the rightmost square of side h. For example, w=300 and h=100 give x=200,
    // ww=hh=100 and a deviation of 0, so it runs from (200,0) to (300,100), with colours held
    // constant beyond those points.
    int x = w - h;
    int y = 0;
    int ww = w - x;
    int hh = h - y;
    int deviationX = (ww + 1 - (hh + 1)) / 4;
    int deviationY = deviationX;

    GradientPaint paint = new GradientPaint(x + deviationX, y - deviationY, foreground,
        x + ww - deviationX, y + hh + deviationY, background, false);
    ((Graphics2D) g).setPaint(paint);
    g.fillRect(0, 0, getWidth(), getHeight());

  }
}
