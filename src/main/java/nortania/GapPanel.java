package nortania;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Same as a JPanel, but uses BorderLayout with a hgap/vgap.
 */
public final class GapPanel extends JPanel {
    /**
     * Both gaps come from the shared LayoutSpacing instance, so every GapPanel uses the same
     * spacing.
     */
    public GapPanel() {
        setLayout(new BorderLayout(LayoutSpacing.getInstance().getHorizontalGap(), LayoutSpacing.getInstance().getVerticalGap()));
        setFocusable(false);
    }
}
