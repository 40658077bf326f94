/*
 * Straight-edged counterpart of the curved connector. An eight-point polygon runs from 0 to left
 * at rows x1 and x2 plus rowOffset, slopes to right at rows x3 and x4 plus colOffset, and goes on
 * to gutter. It is filled with the highlight color and outlined with its dark variant.
 */
package nortania;

import java.awt.Graphics2D;

final class PolygonConnectorPainter implements ConnectorPainter
{
  private final int x1;
  private final int x2;
  private final int x3;
  private final int x4;
  private final HighlightColors colors;

  public PolygonConnectorPainter(int x1, int x2, int x3, int x4,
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
    int[] x = {0, left, right, gutter, gutter, right, left, 0};
    int[] y = {x1 + rowOffset, x1 + rowOffset, x3 + colOffset, x3 + colOffset,
        x4 + colOffset, x4 + colOffset, x2 + rowOffset, x2 + rowOffset};
    g.setColor(colors.getColor());
    g.fillPolygon(x, y, 8);
    g.setColor(colors.getDarkColor());
    g.drawPolygon(x, y, 8);
  }
}
// Local Variables:
// mode: java
// End:
