/*
 * Text area UI that paints its background with the shared field background painting of
 * TextFieldBackgroundUI.
 */
package nortania;

import com.sun.java.swing.plaf.windows.WindowsTextAreaUI;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public final class SmartTextAreaUI extends WindowsTextAreaUI {
    public static ComponentUI createUI(JComponent c) {
        return new SmartTextAreaUI();
    }

    protected final void paintBackground(Graphics g) {
        TextFieldBackgroundUI.paintFieldBackground(getComponent(), g);
    }
}
