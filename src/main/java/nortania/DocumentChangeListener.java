/*
 * Forwards text insertions and removals in a document to its TextFieldBase owner's fireChanged.
 */
package nortania;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class DocumentChangeListener implements DocumentListener {
    private TextFieldBase owner;

    DocumentChangeListener(TextFieldBase owner) {
        this.owner = owner;
    }

    public final void insertUpdate(DocumentEvent e) {
        this.owner.fireChanged();
    }

    public final void removeUpdate(DocumentEvent e) {
        this.owner.fireChanged();
    }

    /**
     * Attribute-only changes leave the text as it was, so they fire nothing.
     */
    public final void changedUpdate(DocumentEvent e) {
    }

}
