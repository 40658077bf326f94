/*
 * Paints the unscaled 16x16 clear icon used with the Apple look and feel. It fills a disc 14.3
 * units wide at offset 0.5, in a blend of the inactive foreground and the field background at
 * 0.43. An X of two diagonals is then drawn after clearComposite.
 */
package nortania;

import javax.swing.UIManager;

final class ClearIconPainter implements Painter {
    ClearIconPainter(SearchField field) {
    }

    @Override
    public void paint(ScaledGraphics g) {
        g.setPaint(GraphicsUtil.blend(
                UIManager.getColor("TextField.inactiveForeground"),
                UIManager.getColor("TextField.background"),
                0.43d));
        g.fillOval(0.5, 0.5, 14.3, 14.3);
        g.setStrokeWidth(1.2d, 2, 2);
        g.clearComposite();
        g.drawLine(4.9, 10.3, 10.3, 4.9);
        g.drawLine(4.9, 4.9, 10.3, 10.3);
    }
}
