/*
 * Paints the radio mark of menu items as a 10x10 icon. One shared instance renders every look once
 * into a cached 40x20 ARGB image on the first paint. The image holds four 10-pixel columns for the
 * normal, disabled, pressed and armed states, and two rows for unselected and selected. Each later
 * paint picks the tile that matches the item's button model and copies it to the requested
 * position, so the circle is drawn only once.
 */
package nortania;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.plaf.UIResource;

final class MenuRadioIcon implements Icon, UIResource
{
    private static final Icon instance;
    /**
     * Null until the first paintIcon call, then shared by every menu item that uses the singleton.
     */
    private BufferedImage image;
    
    static {
        instance = new MenuRadioIcon();
    }
    
    public static Icon getInstance() {
        return MenuRadioIcon.instance;
    }
    
    private MenuRadioIcon() {
    }
    
    public final void paintIcon(final Component c, final Graphics g, final int x, final int y) {
        // Only JMenuItem components are accepted; any other component fails this cast.
        final JMenuItem item = (JMenuItem)c;
        if (this.image == null) {
            this.image = new BufferedImage(40, 20, 2);
            this.renderImage(this.image);
        }
        final BufferedImage image = this.image;
        final ButtonModel model = item.getModel();
        final int selectedRow = model.isSelected() ? 1 : 0;
        // 0 = normal, 1 = disabled, 2 = pressed, 3 = armed
        int stateColumn;
        if (model.isEnabled()) {
            // A press counts only while the item is also armed; a pressed item whose pointer has
            // left falls back to the normal column.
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
            // the cached image holds one 10x10 tile per state (columns) and selection (rows)
            final int sx = stateColumn * 10;
            final int sy = selectedRow * 10;
            // Example: a selected, armed item uses column 3 and row 1, so the source rectangle is
            // (30,10)-(40,20).
            g.drawImage(image, 0, 0, 10, 10, sx, sy, sx + 10, sy + 10, c);
        }
        finally {
            g.translate(-x, -y);
        }
    }
    
    public final int getIconWidth() {
        return 10;
    }
    
    public final int getIconHeight() {
        return 10;
    }
    
    private void renderImage(final BufferedImage target) {
        final Graphics2D g = target.createGraphics();
        try {
            final Rectangle rectangle = new Rectangle(0, 0, 10, 10);
            // Each of the eight tiles is reached by translating to its corner and clipping to
            // 10x10, so nothing bleeds into a neighbour. Unselected tiles are never drawn on and
            // stay fully transparent.
            for (int state = 0; state <= 3; state++) {
                final int dx = state * 10;
                for (int selected = 0; selected <= 1; selected++) {
                    final int dy = selected * 10;
                    g.translate(dx, dy);
                    try {
                        g.setClip(rectangle);
                        final boolean isSelected = selected == 1;
                        if (isSelected) {
                            // Column 1 is drawn disabled and column 3 armed; the pressed column is
                            // drawn like the normal one.
                            drawDot(g, state != 1, state == 3, 2, 3, 6);
                        }
                    }
                    finally {
                        g.translate(-dx, -dy);
                    }
                }
            }
        }
        finally {
            g.dispose();
        }
    }
    
    private static void drawDot(final Graphics2D g, final boolean enabled, final boolean armed, final int x, final int y, final int size) {
        // The antialiasing hint is saved here so the finally block can restore it before the next
        // tile is drawn.
        final Object renderingHint = g.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        g.translate(2, 3);
        try {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setColor(MenuCheckIcon.getMenuColor(enabled, armed));
            // A filled 6x6 circle at (2,3) inside the tile, then two translucent white arcs over
            // its upper left as a gloss.
            g.fillOval(0, 0, 6, 6);
            g.setColor(new Color(1.0f, 1.0f, 1.0f, 0.3f));
            g.drawArc(0, 0, 6, 6, 95, 80);
            g.drawArc(1, 1, 5, 5, 120, 30);
        }
        finally {
            g.translate(-2, -3);
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, renderingHint);
        }
    }
}
