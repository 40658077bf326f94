/*
 * Paints the scalable search icon: a ring, a handle line and a filled polygon, each coordinate
 * multiplied by scale.
 */
package nortania;

import javax.swing.UIManager;

final class ScaledSearchIconPainter implements Painter {
    private double scale;

    ScaledSearchIconPainter(SearchField field, double scale) {
        this.scale = scale;
    }

    @Override
    public void paint(ScaledGraphics g) {
        // Coordinates are given on a 13 unit grid and multiplied by the scale.

        g.setPaint(UIManager.getColor("TextField.inactiveForeground"));
        // At scale 2.0 this gives a 3-pixel stroke, and the ring below is 12 pixels across.
        g.setStrokeWidth(1.5d * scale, 2, 0);
        g.drawOval(3.5 * scale, 1.0 * scale, 6.0 * scale, 6.0 * scale);

        // The handle uses a wider 2-unit stroke, running from the ring's lower left outward.
        g.setStrokeWidth(2.0 * scale, 2, 2);
        g.drawLine(3.5 * scale, 7.0 * scale, 1.5 * scale, 9.0 * scale);

        // The polygon is filled in the normal text foreground rather than the inactive color used
        // for the ring and handle.
        g.setPaint(UIManager.getColor("TextField.foreground"));
        g.fillPolygon(new double[]{6.0 * scale, 9.0 * scale, 9.0 * scale, 12.0 * scale, 12.0 * scale, 9.0 * scale});
    }
}
