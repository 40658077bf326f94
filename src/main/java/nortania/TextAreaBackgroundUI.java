/*
 * Text-area delegate that paints its background by the same rule as text fields and uses a caret
 * shown only while the component is focused and enabled.
 */
package nortania;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTextAreaUI;
import javax.swing.text.Caret;
import javax.swing.text.JTextComponent;

public final class TextAreaBackgroundUI extends BasicTextAreaUI
{
    public static ComponentUI createUI(JComponent x)
    {
        return new TextAreaBackgroundUI();
    }
    
    protected final void paintBackground(Graphics g)
    {
        JTextComponent t = getComponent();
        TextFieldBackgroundUI.paintFieldBackground(t, g);
    }

    protected final Caret createCaret()
    {
        return new VisibleOnFocusCaret();
    }
}
