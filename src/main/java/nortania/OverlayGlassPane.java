/*
 * Glass pane that paints its GlassOverlayBase's current overlay, if any, with antialiasing, a
 * translucent black colour and a 1.5 px stroke. Overlays draw in screen coordinates, so the
 * graphics are shifted by the pane's screen offset.
 */
package nortania;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

final class OverlayGlassPane extends JComponent {
    private GlassOverlayBase owner;

    OverlayGlassPane(GlassOverlayBase src) {
        this.owner = src;
    }

    @Override
    protected final void paintComponent(Graphics g) {
        if (this.owner.overlay == null) {
            return;
        }
        Graphics2D g2d = (Graphics2D) g;
        Point offset = new Point(0, 0);
        // Converting screen (0, 0) into pane coordinates gives the negative of the pane's screen
        // position. Example: a pane at screen (400, 200) gives (-400, -200), so an overlay drawn
        // at screen x=450 lands at pane x=50.
        SwingUtilities.convertPointFromScreen(offset, this.owner.glassPane);
        Object oldAA = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.translate(offset.x, offset.y);
        try {
            g2d.setColor(GraphicsUtil.withAlpha(Color.BLACK, 192));
            // Cap 1 and join 1 are BasicStroke.CAP_ROUND and JOIN_ROUND.
            g2d.setStroke(new BasicStroke(1.5f, 1, 1));
            this.owner.overlay.paint(g2d);
        } finally {
            g2d.translate(-offset.x, -offset.y);
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldAA);
        }
    }

}
