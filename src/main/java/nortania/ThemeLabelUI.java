/*
 * Label delegate that hands every label one static instance. Its preferred-size query calls
 * SwingThreads.assertEdt first unless ClassNames.isThreadCheckDisabled returns true.
 */
package nortania;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalLabelUI;

public class ThemeLabelUI extends MetalLabelUI {
    private static final ThemeLabelUI instance = new ThemeLabelUI();

    public static ComponentUI createUI(JComponent component) {
        // Every label receives this same instance.
        return instance;
    }

    public Dimension getPreferredSize(JComponent component) {
        if (!ClassNames.isThreadCheckDisabled()) {
            SwingThreads.assertEdt();
        }

        return super.getPreferredSize(component);
    }
}
