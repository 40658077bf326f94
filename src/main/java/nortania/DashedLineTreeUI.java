/*
 * Tree UI that draws connector lines dashed, shifted one pixel right or down, and paints striped
 * row backgrounds before the regular tree painting.
 */
package nortania;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTreeUI;

public class DashedLineTreeUI extends BasicTreeUI {

  public static ComponentUI createUI(JComponent c) {
    return new DashedLineTreeUI();
  }

  protected void paintVerticalLine(Graphics g, JComponent c, int x, int top, int bottom) {
	drawDashedVerticalLine(g, x + 1, top, bottom);
  }

  protected void paintHorizontalLine(Graphics g, JComponent c, int y, int left, int right) {
	drawDashedHorizontalLine(g, y, left + 1, right);
  }

  /**
   * Replaces the usual opaque background fill: opaque trees get stripes from StripedTreePainter,
   * and non-opaque trees get no background before paint.
   */
  public void update(Graphics g, JComponent c) {
	if (c.isOpaque()) {
	  StripedTreePainter.paintStripedTree(g, (JTree) c);
	}
	paint(g, c);
  }
}
