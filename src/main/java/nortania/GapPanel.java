package nortania;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Same as a JPanel, but uses BorderLayout with a hgap/vgap.
 */
public final class GapPanel extends JPanel {
    /**
     * Both gaps come from the shared DialogSpaces instance, so every GapPanel uses the same
     * spacing.
     */
    public GapPanel() {
        setLayout(new BorderLayout(DialogSpaces.getInstance().getHorizontalGap(), DialogSpaces.getInstance().getVerticalGap()));
        setFocusable(false);
    }
}
