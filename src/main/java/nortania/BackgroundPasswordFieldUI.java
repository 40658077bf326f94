/*
 * Swing password-field delegate that changes only the background, painting it through the shared
 * text-field rule so password fields match the other text inputs.
 */
package nortania;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPasswordFieldUI;
import javax.swing.text.JTextComponent;

public final class BackgroundPasswordFieldUI extends BasicPasswordFieldUI
{

    /**
     * Swing calls this per component; each call returns a fresh delegate.
     */
    public static ComponentUI createUI(JComponent c)
    {
        return new BackgroundPasswordFieldUI();
    }

    protected final void paintBackground(Graphics g)
    {
        JTextComponent t = getComponent();
        TextFieldBackgroundUI.paintFieldBackground(t, g);
    }
}
