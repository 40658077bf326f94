package nortania;

import com.sun.java.swing.plaf.windows.WindowsTabbedPaneUI;

import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.event.ContainerListener;

import javax.swing.JComponent;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ComponentUI;

/**
 * SmartTabbedPaneUI reimplements calculateMaxTabWidth for tabs placed at the top so
 * that the width of the tab area's insets is included in the result, and sets a
 * padding empty border on tab panels which do not have a border.
 */
public final class SmartTabbedPaneUI extends WindowsTabbedPaneUI {
    /**
     * The standard padding border we use.
     */
    final static EmptyBorder paddingBorder = new EmptyBorder(6, 6, 6, 6);


    /**
     * One listener instance is shared by all tabbed panes, as it keeps no per-pane state.
     */
    private final static ContainerListener borderListener
            = new PanelBorderListener();

    public static ComponentUI createUI(JComponent c) {
        return new SmartTabbedPaneUI();
    }

    /**
     * For TOP placement the result is the tab area's left and right insets plus every tab's width,
     * e.g. insets 2 and 2 with tabs 50 and 70 give 124.
     */
    protected final int calculateMaxTabWidth(int tabPlacement) {
        if(tabPlacement != TOP)
            return super.calculateMaxTabWidth(tabPlacement);

        FontMetrics metrics = getFontMetrics();
        int result;
        Insets tabAreaInsets = getTabAreaInsets(tabPlacement);
        result = tabAreaInsets.left + tabAreaInsets.right;

        for(int i = 0; i < tabPane.getTabCount(); i++)
            result += calculateTabWidth(tabPlacement, i, metrics);

        return result;
    }


    protected final void installListeners() {
        super.installListeners();
        tabPane.addContainerListener(borderListener);
    }

    protected final void uninstallListeners() {
        // Removed before the superclass uninstalls, the reverse of the install order.
        tabPane.removeContainerListener(borderListener);
        super.uninstallListeners();
    }
}
