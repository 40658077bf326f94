/*
 * Editor pane delegate that paints the field background through TextFieldBackgroundUI, uses a
 * VisibleOnFocusCaret and can switch on anti-aliasing per component. Anti-aliasing is applied only
 * when the client property paint-anti-aliased holds Boolean true and JavaVersion.isJava16 returns
 * false.
 */
package nortania;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicEditorPaneUI;
import javax.swing.text.Caret;

public final class ThemeEditorPaneUI extends BasicEditorPaneUI {
    public static ComponentUI createUI(JComponent component) {
        return new ThemeEditorPaneUI();
    }

    protected final void paintBackground(Graphics graphics) {
        TextFieldBackgroundUI.paintFieldBackground(this.getComponent(), graphics);
    }

    protected final void paintSafely(Graphics graphics) {
        Object property;
        Boolean antiAliased;
        // A missing, non-Boolean or false property falls back to plain base painting.
        if (JavaVersion.isJava16() || !((property = this.getComponent().getClientProperty("paint-anti-aliased")) instanceof Boolean) || !(antiAliased = (Boolean)property)) {
            super.paintSafely(graphics);
        } else {
            Object oldAntiAliasing;
            // The previous hints are saved first so the finally block restores them even if
            // painting throws, leaving the shared Graphics as later painting expects.
            Object oldTextAntiAliasing = ((Graphics2D)graphics).getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
            oldAntiAliasing = ((Graphics2D)graphics).getRenderingHint(RenderingHints.KEY_ANTIALIASING);
            ((Graphics2D)graphics).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            ((Graphics2D)graphics).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

            try {
                super.paintSafely(graphics);
            } finally {
                ((Graphics2D)graphics).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, oldTextAntiAliasing);
                ((Graphics2D)graphics).setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldAntiAliasing);
            }

        }
    }

    protected final Caret createCaret() {
        return new VisibleOnFocusCaret();
    }
}
