/*
 * Records the text field's keyboard focus in SearchField.focused and refreshes the hint, which
 * stays hidden while the field is focused.
 */
package nortania;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class FocusHandler implements FocusListener {
    private SearchField searchField;
    
    FocusHandler(SearchField searchField) {
        this.searchField = searchField;
    }

    @Override
    public void focusGained(FocusEvent e) {
        searchField.focused = true;
        searchField.updateHintVisibility();
    }

    @Override
    public void focusLost(FocusEvent e) {
        // A temporary loss, such as to a popup menu, keeps the field treated as focused, so the
        // hint does not reappear.
        if (e.isTemporary())
            return;

        searchField.focused = false;
        searchField.updateHintVisibility();
    }
}
