/*
 * Fills and outlines a band joining rows x1 and x2 on the left with rows x3 and x4 on the right,
 * adding rowOffset to the first pair and colOffset to the second. Straight runs go from 0 to left
 * and from right to gutter, with cubic curves between left and right.
 */
package nortania;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

final class CurveConnectorPainter implements ConnectorPainter
{
  private final int x1;
  private final int x2;
  private final int x3;
  private final int x4;
  private final HighlightColors colors;

  public CurveConnectorPainter(int x1, int x2, int x3, int x4,
      HighlightColors colors)
  {
    this.x1 = x1;
    this.x2 = x2;
    this.x3 = x3;
    this.x4 = x4;
    this.colors = colors;
  }

  public final void paint(Graphics2D g, int left, int right, int gutter,
      int rowOffset, int colOffset)
  {
    // Both control points of each curve sit at this midpoint; left 10 and right 40 give 25.
    final double mid = (left + right) / 2.0;
    GeneralPath spline = new GeneralPath();
    spline.moveTo(0, x1 + rowOffset);
    spline.lineTo(left, x1 + rowOffset);
    spline.curveTo(mid, x1 + rowOffset, mid, x3 + colOffset, right, x3
        + colOffset);
    spline.lineTo(gutter, x3 + colOffset);
    spline.lineTo(gutter, x4 + colOffset);
    spline.lineTo(right, x4 + colOffset);
    spline.curveTo(mid, x4 + colOffset, mid, x2 + rowOffset, left, x2
        + rowOffset);
    spline.lineTo(0, x2 + rowOffset);
    spline.closePath();

    g.setColor(colors.getColor());
    g.fill(spline);
    g.setColor(colors.getDarkColor());
    g.draw(spline);
  }
}
// Local Variables:
// mode: java
// End:
