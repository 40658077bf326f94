/*
 * Unscaled search icon for the 16x16 Apple canvas: a ring, a handle line and a filled polygon. All
 * three use one color, blended from the inactive and normal text foregrounds with factor 0.3.
 */
package nortania;

import javax.swing.UIManager;

final class SearchIconPainter implements Painter {
    SearchIconPainter(SearchField field) {
    }

    @Override
    public void paint(ScaledGraphics g) {
        g.setPaint(GraphicsUtil.blend(
                UIManager.getColor("TextField.inactiveForeground"),
                UIManager.getColor("TextField.foreground"),
                0.3d));

        g.setStrokeWidth(1.8d, 2, 0);
        g.drawOval(4, 1, 7.5, 7.5);

        g.drawLine(4.1, 8, 1.2, 11);

        g.fillPolygon(new double[]{7.4, 10.7, 11, 14.8, 14.8, 10.7});
    }
}
