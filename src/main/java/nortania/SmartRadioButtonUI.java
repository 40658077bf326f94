/*
 * Radio button UI, shared by all radio buttons, that draws the dotted focus rectangle only for
 * enabled buttons, adds a further focus indicator after painting, and installs its own button
 * listener and arrow key bindings.
 */
package nortania;

import com.sun.java.swing.plaf.windows.WindowsRadioButtonUI;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonListener;

/**
 * Implements a UI for radio buttons which paints its focus rectangle only while the
 * button is enabled.
 */
public final class SmartRadioButtonUI extends WindowsRadioButtonUI {
    /**
     * One instance serves every radio button, so per-paint state lives in the enabled field below.
     */
    private static final SmartRadioButtonUI instance = new SmartRadioButtonUI();

    public static ComponentUI createUI(JComponent c) {
        return instance;
    }



    /** We remember the enabled status from paint() to paintFocus() */
    private boolean enabled;

    /**
     * Synchronized because the shared instance stores this button's enabled flag, which
     * super.paint reads back through paintFocus; concurrent paints of different buttons would
     * otherwise mix flags.
     */
    public final synchronized void paint(Graphics g, JComponent c) {
        enabled = c.isEnabled();
        super.paint(g, c);
        CheckBoxButtonListener.paintFocusIndicator(g, c);
    }

    protected final void paintFocus(Graphics g, Rectangle t, Dimension d) {
        if(!enabled)
            return;

        g.setColor(getFocusColor());
        // Widens the text rectangle 2 pixels to the left and 1 above; t at (10,5) sized 40x12
        // gives a rectangle at (8,4) sized 42x14.
        FocusPainter.drawDottedRect(g, t.x-2, t.y-1, t.width+2, t.height+2);
    }

    protected final BasicButtonListener createButtonListener(AbstractButton b) {
        return new CheckBoxButtonListener(b);
    }

    public final void installDefaults(AbstractButton b) {
        super.installDefaults(b);
        CheckBoxButtonListener.refreshFocusable((JRadioButton) b);
    }

    protected final void installKeyboardActions(AbstractButton b) {
        super.installKeyboardActions(b);
        ArrowKeyBinder.installArrowKeys(b);
    }

    protected final void uninstallKeyboardActions(AbstractButton b) {
        super.uninstallKeyboardActions(b);
        ArrowKeyBinder.uninstallArrowKeys(b);
    }
}
