/*
 * Separator delegate that draws a two-line etched rule across the full width: a foreground line at
 * y 1 and a background line at y 2, with a fixed preferred height of 4 pixels.
 */
package nortania;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.LookAndFeel;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSeparatorUI;

public final class SeparatorUI extends BasicSeparatorUI
{

    public static ComponentUI createUI(JComponent x)
    {
        return new SeparatorUI();
    }

    protected final void installDefaults(JSeparator s)
    {
        // Only colours are installed; the rest of the basic defaults are not.
        LookAndFeel.installColors(s, "Separator.background", "Separator.foreground");
    }


    public final void paint(Graphics graphics, JComponent component)
    {
        Dimension size = component.getSize();
        int w = size.width;
        
        graphics.setColor(component.getForeground());
        GraphicsUtil.drawHorizontalLine(graphics, 0, 1, w);

        graphics.setColor(component.getBackground());
        GraphicsUtil.drawHorizontalLine(graphics, 0, 2, w);
    }

    public final Dimension getPreferredSize(JComponent c)
    {
        // Width 0 lets the layout stretch it, and height 4 leaves blank rows 0 and 3 around the
        // two lines.
        return new Dimension(0, 4);
    }
}
