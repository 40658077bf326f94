/*
 * Menu delegate that tracks pointer hover through a RolloverListener. It fills a hovered or
 * selected menu with the supplied highlight colour and draws hovered text in the selection
 * foreground. installListeners attaches the listener to the menu item and uninstallListeners
 * removes and clears it, so the two calls must stay balanced.
 */
package nortania;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseListener;

import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicMenuUI;

/**
 * An improved menu UI that deals properly with background and text for rollovers.
 */
public final class RolloverMenuUI extends BasicMenuUI
{

    /**
     * Kept so the same instance can be removed; null while not installed.
     */
    private MouseListener mouseListener;

    public static ComponentUI createUI(JComponent x)
    {
        return new RolloverMenuUI();
    }

    protected final void installListeners()
    {
        super.installListeners();
        this.mouseListener = new RolloverListener(this);
        this.menuItem.addMouseListener(this.mouseListener);
    }

    protected final void uninstallListeners()
    {
        super.uninstallListeners();
        MouseListener listener = this.mouseListener;
        // The null check lets uninstall run without a prior install.
        if (listener != null) {
            this.menuItem.removeMouseListener(listener);
            this.mouseListener = null;
        }
    }

    protected final void paintBackground(Graphics graphics, JMenuItem component, Color bgColor)
    {
        // A non-opaque menu paints no background, leaving its parent visible.
        if (!component.isOpaque()) {
            return;
        }
        // The colour is restored in finally so later painting sees the colour it had before.
        Color oldColor = graphics.getColor();
        try {
            ButtonModel model = component.getModel();
            // Selected or hovered menus use bgColor; all others use the component's own
            // background.
            if (model.isSelected() || model.isRollover()) {
                graphics.setColor(bgColor);
            } else {
                graphics.setColor(component.getBackground());
            }
            graphics.fillRect(0, 0, component.getWidth(), component.getHeight());
        } finally {
            graphics.setColor(oldColor);
        }
    }

    protected final void paintText(Graphics graphics, JMenuItem menuItem, Rectangle textRect, String text)
    {
        ButtonModel model = menuItem.getModel();
        // Only rollover changes the text colour here; a selected but unhovered menu uses the basic
        // text painting.
        if (model.isRollover()) {
            Color oldColor = graphics.getColor();
            try {
                graphics.setColor(this.selectionForeground);
                super.paintText(graphics, menuItem, textRect, text);
            } finally {
                graphics.setColor(oldColor);
            }
        } else {
            super.paintText(graphics, menuItem, textRect, text);
        }
    }
}
