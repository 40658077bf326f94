/*
 * Paints the 13x13 icon of radio buttons. One shared instance renders every look once into a
 * cached 52x26 ARGB image: four 13-pixel state columns (normal, disabled, pressed, armed) by two
 * selection rows. Each paint copies the tile that matches the button model. Each tile is built in
 * layers: a gradient fill for enabled states, a thick gradient ring for pressed and armed, the dot
 * when selected, and the circular border last.
 */
package nortania;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.image.BufferedImage;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.UIManager;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;

final class RadioButtonIcon implements Icon, UIResource
{
    /**
     * A 1.5-pixel stroke, used only for the ring in the pressed and armed tiles.
     */
    private static final Stroke outlineStroke;
    private static final Icon instance;
    private BufferedImage image;
    
    static {
        outlineStroke = new BasicStroke(1.5f);
        instance = new RadioButtonIcon();
    }
    
    public static Icon getInstance() {
        return RadioButtonIcon.instance;
    }
    
    private RadioButtonIcon() {
    }
    
    public final void paintIcon(final Component c, final Graphics g, final int x, final int y) {
        if (this.image == null) {
            this.image = new BufferedImage(52, 26, 2);
            this.renderImage();
        }
        // Any AbstractButton works; only its model decides which tile is drawn.
        final AbstractButton b = (AbstractButton)c;
        final ButtonModel model = b.getModel();
        final int selectedRow = model.isSelected() ? 1 : 0;
        // 0 = normal, 1 = disabled, 2 = pressed, 3 = armed
        int stateColumn;
        if (model.isEnabled()) {
            if (model.isPressed() && model.isArmed()) {
                stateColumn = 2;
            }
            else if (model.isArmed()) {
                stateColumn = 3;
            }
            else {
                stateColumn = 0;
            }
        }
        else {
            stateColumn = 1;
        }
        g.translate(x, y);
        try {
            // the cached image holds one 13x13 tile per state (columns) and selection (rows)
            final int sx = stateColumn * 13;
            final int sy = selectedRow * 13;
            // Example: a disabled, unselected button uses column 1 and row 0, so the source
            // rectangle is (13,0)-(26,13).
            g.drawImage(this.image, 0, 0, 13, 13, sx, sy, sx + 13, sy + 13, c);
        }
        finally {
            g.translate(-x, -y);
        }
    }
    
    public final int getIconWidth() {
        return 13;
    }
    
    public final int getIconHeight() {
        return 13;
    }
    
    private void renderImage() {
        final Graphics2D g = this.image.createGraphics();
        final Object renderingHint = g.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        try {
            // Antialiasing stays on for all eight tiles, and the original hint is put back in
            // finally before dispose.
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            final Rectangle rectangle = new Rectangle(0, 0, 13, 13);
            for (int state = 0; state <= 3; state++) {
                final int dx = state * 13;
                for (int selected = 0; selected <= 1; selected++) {
                    final int dy = selected * 13;
                    g.translate(dx, dy);
                    try {
                        g.setClip(rectangle);
                        final boolean isSelected = selected == 1;
                        final boolean enabled = state != 1;
                        if (enabled) {
                            final Color controlShadow;
                            final Color controlHighlight;
                            // The pressed tile fills from the control shadow to the highlight. The
                            // other enabled tiles use the lighter pair of the control colour and a
                            // brightened highlight. Both gradients run diagonally from the top
                            // left to (12,12).
                            if (state == 2) {
                                controlShadow = MetalLookAndFeel.getControlShadow();
                                controlHighlight = MetalLookAndFeel.getControlHighlight();
                            }
                            else {
                                controlShadow = MetalLookAndFeel.getControl();
                                controlHighlight = MetalLookAndFeel.getControlHighlight().brighter();
                            }
                            g.setPaint(new GradientPaint(0.0f, 0.0f, controlShadow, 12.0f, 12.0f, controlHighlight));
                            g.fillOval(0, 0, 12, 12);
                        }
                        // Pressed and armed tiles get a ring inset one pixel inside the border.
                        if (state == 2 || state == 3) {
                            drawOutline(g, 1, 1, 10);
                        }
                        // The dot is drawn after the fill and the ring so it sits on top of them;
                        // the border is drawn after everything, so nothing covers it.
                        if (isSelected) {
                            drawDot(g, enabled, 4, 4, 5);
                        }
                        // Disabled tiles get no fill, only this border in the disabled colour and,
                        // when selected, a grey dot.
                        g.setColor(enabled ? MetalLookAndFeel.getControlDarkShadow() : MetalLookAndFeel.getControlDisabled());
                        g.drawOval(0, 0, 12, 12);
                    }
                    finally {
                        g.translate(-dx, -dy);
                    }
                }
            }
        }
        finally {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, renderingHint);
            g.dispose();
        }
    }
    
    private static void drawOutline(final Graphics2D g, final int x, final int y, final int size) {
        // The paint comes from ImageBorder.createGradientPaint over (1,1)-(11,11). The stroke is
        // swapped only for this oval and restored afterwards.
        g.setPaint(ImageBorder.createGradientPaint(1, 1, 11, 11));
        final Stroke stroke = g.getStroke();
        try {
            g.setStroke(RadioButtonIcon.outlineStroke);
            g.drawOval(1, 1, 10, 10);
        }
        finally {
            g.setStroke(stroke);
        }
    }
    
    private static void drawDot(final Graphics2D g, final boolean enabled, final int x, final int y, final int size) {
        // The dot is a 5x5 circle placed at (4,4) within the 13x13 tile.
        g.translate(4, 4);
        try {
            if (enabled) {
                // The colour is read from the RadioButton.check default when the image is first
                // rendered, then stays cached in the image. The two translucent white arcs add a
                // gloss on the upper left.
                g.setColor(UIManager.getColor("RadioButton.check"));
                g.fillOval(0, 0, 5, 5);
                g.setColor(new Color(1.0f, 1.0f, 1.0f, 0.3f));
                g.drawArc(0, 0, 5, 5, 95, 80);
                g.drawArc(1, 1, 4, 4, 120, 30);
            }
            else {
                g.setColor(MetalLookAndFeel.getControlDisabled());
                g.fillOval(0, 0, 5, 5);
            }
        }
        finally {
            g.translate(-4, -4);
        }
    }
}
