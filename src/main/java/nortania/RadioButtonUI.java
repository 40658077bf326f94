/*
 * Radio-button delegate built on the Metal one. A single delegate serves every radio button. It
 * installs CheckBoxButtonListener for mouse input and adds arrow-key bindings, and it paints focus
 * as a dotted rectangle only for enabled buttons.
 */
package nortania;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonListener;
import javax.swing.plaf.metal.MetalRadioButtonUI;

public final class RadioButtonUI extends MetalRadioButtonUI
{
    private static final RadioButtonUI instance;
    /**
     * Set by paint just before super.paint, so that paintFocus, reached from inside that call,
     * knows whether the component being painted is enabled. paint is synchronized because the
     * delegate is shared.
     */
    private boolean enabled;
    
    static {
        instance = new RadioButtonUI();
    }
    
    public static ComponentUI createUI(final JComponent c) {
        return RadioButtonUI.instance;
    }
    
    @Override
    public final void installDefaults(final AbstractButton a) {
        super.installDefaults(a);
        // The cast limits this delegate to JRadioButton instances.
        CheckBoxButtonListener.refreshFocusable((JRadioButton)a);
    }
    
    @Override
    protected final BasicButtonListener createButtonListener(final AbstractButton button) {
        return new CheckBoxButtonListener(button);
    }
    
    @Override
    public final synchronized void paint(final Graphics g, final JComponent c) {
        this.enabled = c.isEnabled();
        super.paint(g, c);
    }
    
    @Override
    protected final void paintFocus(final Graphics g, final Rectangle rectangle, final Dimension dimension) {
        if (!this.enabled) {
            return;
        }
        g.setColor(this.getFocusColor());
        int n;
        if (JavaVersion.isJava15()) {
            n = 1;
        }
        else {
            n = 2;
        }
        // Example: a text rectangle (10,5,40,14) gives a dotted rectangle at (8,4), 42 wide and 15
        // tall when isJava15 holds, 16 tall otherwise.
        FocusPainter.drawDottedRect(g, rectangle.x - 2, rectangle.y - 1, rectangle.width + 2, rectangle.height + n);
    }
    
    @Override
    protected final void installKeyboardActions(final AbstractButton a) {
        super.installKeyboardActions(a);
        ArrowKeyBinder.installArrowKeys(a);
    }
    
    @Override
    protected final void uninstallKeyboardActions(final AbstractButton a) {
        super.uninstallKeyboardActions(a);
        ArrowKeyBinder.uninstallArrowKeys(a);
    }
}
