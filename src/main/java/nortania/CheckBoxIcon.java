/*
 * Draws 13-pixel check box icons by copying one cell out of a lazily rendered 4 by 2 image strip.
 * There is one strip per border style, flat or gradient. renderImage builds a strip on first paint
 * and paintIcon reuses it, mapping the check box model to a cell. Rows are unselected (0) and
 * selected (1). Columns are normal (0), disabled (1), pressed and armed (2), and armed (3); only
 * the armed column carries the gradient focus border. A single shared instance serves every check
 * box, so the cached strips, and the theme colors read while rendering them, are shared as well.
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

import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;

/** Icon rendering check boxes; all states are rendered once into a cached
 * image strip (one for flat and one for standard borders).
 */

final class CheckBoxIcon implements Icon, UIResource {
	
    /**
     * A 1.5-pixel stroke used only by drawFocusBorder, which restores the previous stroke
     * afterwards.
     */
    private static final BasicStroke borderStroke = new BasicStroke(1.5f);
    private static final CheckBoxIcon instance = new CheckBoxIcon();

    public static Icon getInstance(){
        return instance;
    }
    
    private BufferedImage standardImage;
    private BufferedImage flatImage;

    private CheckBoxIcon() {}

    public final void paintIcon(
            final Component component, final Graphics graphics, final int x,
            final int y) {
        
        // Precondition: the component must be a JCheckBox, otherwise this cast throws
        // ClassCastException.
        final JCheckBox checkbox = (JCheckBox) component;
        
        final BufferedImage image;
        // The strip is picked per border style and rendered on first use; 52 by 26 pixels holds
        // four 13-pixel columns and two 13-pixel rows, and theme colors are captured at that
        // moment.
        if (checkbox.isBorderPaintedFlat()) {
            if (flatImage == null) {
                flatImage = new BufferedImage(52, 26, BufferedImage.TYPE_INT_ARGB);
                renderImage(flatImage, true);
            }
            image = flatImage;
        }
        else {
            if (standardImage == null) {
                standardImage = new BufferedImage(52, 26, BufferedImage.TYPE_INT_ARGB);
                renderImage(standardImage, false);
            }
            image = standardImage;
        }

        final ButtonModel model = checkbox.getModel();
        final int row = model.isSelected() ? 1 : 0;
        // Disabled wins over every other state, then pressed-and-armed, then armed alone. Example:
        // a selected, enabled box that is armed but not pressed gets row 1, col 3, so the source
        // rectangle is (39,13)-(52,26).
        final int col = !model.isEnabled() ? 1 : model.isPressed() &&
            model.isArmed() ? 2 : model.isArmed() ? 3 : 0;
        
        // The translation is undone in finally so the caller's Graphics keeps its origin even if
        // drawing throws.
        graphics.translate(x, y);
        try {
            graphics
                .drawImage(
                    image, 0, 0, 13, 13, col * 13, row * 13,
                    col * 13 + 13, row * 13 + 13, component);
        }
        finally {
            graphics.translate(-x, -y);
        }
    }

    public final int getIconWidth() {
        return 13;
    }

    public final int getIconHeight() {
        return 13;
    }

    private void renderImage(
            final BufferedImage image, final boolean flatBorder) {
        final Graphics2D g = image.createGraphics();
        try {
            // The clip is in cell-local coordinates and is set after each translate, so one cell's
            // strokes can't spill into its neighbours.
            final Rectangle clip = new Rectangle(0, 0, 13, 13);
            for (int col = 0; col <= 3; ++col) {
                for (int row = 0; row <= 1; ++row) {
                    g.translate(col * 13, row * 13);
                    try {
                        g.setClip(clip);
                        // These row and column meanings must match the mapping in paintIcon.
                        final boolean on = row == 1;
                        final boolean enabled = col != 1;
        
                        // Fill / border
                        final Object antiAliasHint =
                            g.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
                        // The hint is restored in finally because the same Graphics renders all
                        // eight cells, and the check mark below is drawn with the earlier setting.
                        try {
                            g.setRenderingHint(
                                RenderingHints.KEY_ANTIALIASING,
                                RenderingHints.VALUE_ANTIALIAS_ON);
        
                            g.setColor(
                                enabled ? MetalLookAndFeel.getControlDarkShadow()
                                        : MetalLookAndFeel.getControlDisabled());
                            // drawRect with 12 by 12 covers pixels 0 to 12, the full 13-pixel
                            // cell; the fill below covers only the 11-pixel interior.
                            g.drawRect(0, 0, 12, 12);
        
                            // Disabled cells (col 1) get the outline only, leaving their interior
                            // transparent.
                            if (enabled) {
                                if (flatBorder)
                                    g.setColor(ThemeLookAndFeel.getWindowBackground());
                                else {
                                    final ColorUIResource startColor;
                                    final Color endColor;
                                    final boolean pressed = col == 2;
                                    if (pressed) {
                                        startColor = ThemeLookAndFeel.getControlShadow();
                                        endColor = ThemeLookAndFeel.getControlHighlight();
                                    }
                                    else {
                                        startColor = ThemeLookAndFeel.getControl();
                                        endColor = ThemeLookAndFeel.getControlHighlight().brighter();
                                    }
        
                                    // A diagonal gradient from the top-left to the bottom-right
                                    // interior corner; the pressed column starts from the darker
                                    // shadow color.
                                    g.setPaint(
                                        new GradientPaint(
                                            1, 1, startColor, 12, 12, endColor));
                                }
                                g.fillRect(1, 1, 11, 11);
                            }
                        } finally {
                            g.setRenderingHint(
                                    RenderingHints.KEY_ANTIALIASING,
                                    antiAliasHint);
                        }
        
                        // Focus border
                        if (col == 3) {
                            // Drawn after the fill so the gradient border lies over it, and only
                            // in the armed column.
                            drawFocusBorder(g, 1, 1, 11);
                        }
        
                        // Check
                        if (on) {
                            // The check color comes from the UIManager key CheckBox.check, or from
                            // the disabled control color in column 1.
                            g.setColor(
                                    enabled ? UIManager.getColor("CheckBox.check")
                                            : MetalLookAndFeel.getControlDisabled());
        
                            // Two strokes, each three pixels thick: a short one going down-right
                            // at x 3 to 4, then a long one going up-right from x 5 to 9.
                            g.drawLine(3, 5, 4, 6);
                            g.drawLine(3, 6, 4, 7);
                            g.drawLine(3, 7, 4, 8);
        
                            g.drawLine(5, 7, 9, 3);
                            g.drawLine(5, 8, 9, 4);
                            g.drawLine(5, 9, 9, 5);
                        }
                    } finally {
                        // Undoes this cell's offset so the next iteration translates from the
                        // strip origin.
                        g.translate(-col * 13, -row * 13);
                    }
                }
            }
        } finally {
            g.dispose();
        }
    }

    private static void drawFocusBorder(
            final Graphics2D g, final int x, final int y, final int size) {
        final Stroke oldStroke = g.getStroke();
        try {
            g.setStroke(borderStroke);
            // The paint spans size+1 so it reaches the far edge of the drawRect outline, which
            // covers size+1 pixels.
            g.setPaint(ImageBorder.createGradientPaint(x, y, size+1, size+1));
            g.drawRect(x, y, size, size);
        } finally {
            g.setStroke(oldStroke);
        }
    }
}
