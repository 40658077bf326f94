package nortania;

import java.awt.Graphics2D;

interface ConnectorPainter
{
  /**
   * Paints connector
   * @param g the graphics
   * @param left x where the left markers end
   * @param right x where the right markers start
   * @param gutter available gutter width
   * @param rowOffset vertical offset of the left side
   * @param colOffset vertical offset of the right side
   */
  void paint(Graphics2D g, int left, int right, int gutter, int rowOffset,
      int colOffset);
}
// Local Variables:
// mode: java
// End:
