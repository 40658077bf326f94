/*
 * Fills a triangle with its point at the bottom centre, at (3, 6), shifted down to fit the icon's
 * height.
 */
package nortania;

import java.awt.Graphics2D;
import java.awt.Polygon;

final class AscendingArrowIcon extends ArrowIcon {
  AscendingArrowIcon() {
    // In the 10-pixel-high icon the 6-pixel triangle is moved down 4, so it spans y 4 to 10.
    int offset = Platform.hasMrj() ? 0 : 4;

    arrow.addPoint(0, 0 + offset);
    arrow.addPoint(3, 6 + offset);
    arrow.addPoint(6, 0 + offset);
  }

  @Override
  protected final void paintShape(Graphics2D graphics) {
    graphics.fill(arrow);
  }

  private final Polygon arrow = new Polygon();
}
