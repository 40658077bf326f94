/*
 * Paints the clear icon as a filled disc 12 units wide with an X across it, with every coordinate
 * multiplied by scale. At scale 2.0 the disc spans 24 pixels.
 */
package nortania;

import javax.swing.UIManager;

final class ScaledClearIconPainter implements Painter {
    private double scale;

    ScaledClearIconPainter(SearchField field, double scale) {
        this.scale = scale;
    }

    @Override
    public void paint(ScaledGraphics g) {
        g.setPaint(UIManager.getColor("TextField.inactiveForeground"));
        g.fillOval(0.0 * scale, 0.0 * scale, 12.0 * scale, 12.0 * scale);

        g.setStrokeWidth(1.5 * scale, 2, 0);
        // The X is drawn after clearComposite, with both diagonals running between 3.5 and 8.5
        // units on each axis.
        g.clearComposite();
        g.drawLine(3.5 * scale, 8.5 * scale, 8.5 * scale, 3.5 * scale);
        g.drawLine(3.5 * scale, 3.5 * scale, 8.5 * scale, 8.5 * scale);
    }
}
