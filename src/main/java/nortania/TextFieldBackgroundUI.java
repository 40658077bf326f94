/*
 * Text-field delegate whose static paintFieldBackground is also used by the password-field and
 * text-area delegates, so all three fill their background the same way.
 */
package nortania;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTextFieldUI;
import javax.swing.text.Caret;
import javax.swing.text.JTextComponent;

public final class TextFieldBackgroundUI extends BasicTextFieldUI
{

    public static ComponentUI createUI(JComponent c)
    {
        return new TextFieldBackgroundUI();
    }


    public static void paintFieldBackground(JTextComponent t, Graphics g)
    {
        Color bg;
        // Read-only or disabled fields get the look-and-feel control colour; in every case the
        // whole component rectangle is filled.
        if (t.isEditable() && t.isEnabled()) {
            bg = t.getBackground();
        } else {
            bg = UIManager.getColor("control");
        }
        g.setColor(bg);
        g.fillRect(0, 0, t.getWidth(), t.getHeight());
    }

    protected final void paintBackground(Graphics g)
    {
        JTextComponent t = getComponent();
        paintFieldBackground(t, g);
    }

    public final Dimension getPreferredSize(JComponent c)
    {
        Dimension size = super.getPreferredSize(c);
        // Preferred width is one pixel wider than the basic one; e.g. 120 becomes 121.
        ++size.width;
        return size;
    }

    protected final Caret createCaret()
    {
        // The caret shows only while the component is focused and enabled.
        return new VisibleOnFocusCaret();
    }
}
