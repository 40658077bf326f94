/*
 * Divider that only passes its UI to BasicSplitPaneDivider, adding no behaviour.
 */
package nortania;

import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

final class SplitPaneDivider extends BasicSplitPaneDivider {

    public SplitPaneDivider(BasicSplitPaneUI ui) {
        super(ui);
    }
}
