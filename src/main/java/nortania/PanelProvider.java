/*
 * Supplies a primary and a secondary panel, plus whether the view is expanded.
 */
package nortania;

import javax.swing.JComponent;

public interface PanelProvider {
    JComponent getPrimaryPanel();
    JComponent getSecondaryPanel();
    boolean isExpanded();
}
