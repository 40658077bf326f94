/*
 * Metal check box UI that draws its focus indicator as a dotted rectangle through FocusPainter,
 * only for enabled check boxes, and installs CheckBoxButtonListener. One instance is shared by
 * every check box. paint therefore records the component's enabled state in a field that
 * paintFocus reads during the superclass paint.
 */
package nortania;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonListener;
import javax.swing.plaf.metal.MetalCheckBoxUI;

/** A UI that uses FocusPainter to render its focus border */

public class FocusCheckBoxUI extends MetalCheckBoxUI {

    private static final FocusCheckBoxUI instance = new FocusCheckBoxUI();

    private boolean enabled;

    public static ComponentUI createUI(final JComponent component) {
        return instance;
    }

    @Override
    protected BasicButtonListener createButtonListener(
            final AbstractButton button) {
        return new CheckBoxButtonListener(button);
    }

    /* Overriden to get the component disabled state */
    @Override
    public synchronized void paint(
            final Graphics graphics, final JComponent component) {
        // Must be set before super.paint, which calls paintFocus; paint is synchronized, so the
        // field isn't changed by another paint midway.
        this.enabled = component.isEnabled();
        super.paint(graphics, component);
    }

    /* Paints the focus border only for enabled components */
    @Override
    protected void paintFocus(
        final Graphics graphics, final Rectangle textRect,
        final Dimension size) {
        
        if (!enabled) return;
        graphics.setColor(getFocusColor());
        // The rectangle starts 2 pixels left of and 1 above the text bounds and is 2 pixels wider
        // and taller.
        FocusPainter
            .drawDottedRect(
                graphics, textRect.x - 2, textRect.y - 1, textRect.width + 2,
                textRect.height + 2);
    }
}
