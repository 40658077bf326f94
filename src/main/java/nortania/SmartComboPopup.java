package nortania;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JComboBox;
import javax.swing.plaf.basic.BasicComboPopup;

/**
 * Combo box popup that is never narrower than the combo box's display size, so the widest item
 * shows in full even when the combo box itself is narrower.
 */
final class SmartComboPopup extends BasicComboPopup {
    private final DisplaySizeProvider displaySizeProvider;

    SmartComboPopup(JComboBox<Object> comboBox, DisplaySizeProvider displaySizeProvider) {
        super(comboBox);
        this.displaySizeProvider = displaySizeProvider;
    }

    @Override
    protected final Rectangle computePopupBounds(int px, int py, int pw, int ph) {
        Dimension displaySize = displaySizeProvider.getDisplaySize();
        int width = displaySize.width;
        // A list with more items than visible rows gets a vertical scroll bar beside it.
        if (comboBox.getItemCount() > comboBox.getMaximumRowCount()) {
            // The bar's width is added so it does not cover the widest item.
            width += scroller.getVerticalScrollBar().getPreferredSize().width;
        }
        // pw is the width given for the popup; the larger of the two is used, so the popup only
        // ever grows.
        return super.computePopupBounds(px, py, Math.max(pw, width), ph);
    }
}
