/*
 * Fills a triangle with its point at the top centre, at (3, 0), and its base along y 6, with no
 * platform offset.
 */
package nortania;

import java.awt.Graphics2D;
import java.awt.Polygon;

final class DescendingArrowIcon extends ArrowIcon {
  DescendingArrowIcon() {
    arrow.addPoint(3, 0);
    arrow.addPoint(0, 6);
    arrow.addPoint(6, 6);
  }

  @Override
  protected final void paintShape(Graphics2D graphics) {
    graphics.fill(arrow);
  }

  private final Polygon arrow = new Polygon();
}
