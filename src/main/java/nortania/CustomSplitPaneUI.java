/*
 * Split pane UI that keeps all BasicSplitPaneUI behaviour but supplies a SplitPaneDivider as its
 * divider; createUI returns a new instance per component.
 */
package nortania;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

public class CustomSplitPaneUI extends BasicSplitPaneUI {

    public static ComponentUI createUI(JComponent x) {
        return new CustomSplitPaneUI();
    }

    public CustomSplitPaneUI() {
        super();
    }

    @Override
    public BasicSplitPaneDivider createDefaultDivider() {
        return new SplitPaneDivider(this);
    }
}
