/*
 * Reacts to text inserted into or removed from the search field's document. It refreshes the
 * enabled state and, if a change listener is set, notifies it with the SearchField as the event
 * source.
 */
package nortania;

import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class DocumentHandler implements DocumentListener {
    private SearchField searchField;
    
    DocumentHandler(SearchField searchField) {
        this.searchField = searchField;
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        searchField.updateEnabledState();
        // The listener is optional, so a search field without one only updates its own state.
        if (searchField.changeListener != null)
            searchField.changeListener.stateChanged(new ChangeEvent(searchField));
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        searchField.updateEnabledState();
        if (searchField.changeListener != null)
            searchField.changeListener.stateChanged(new ChangeEvent(searchField));
    }

    /**
     * Attribute-only changes do not alter the text, so neither the state nor the listener is
     * touched.
     */
    @Override
    public void changedUpdate(DocumentEvent e) {
    }
}
