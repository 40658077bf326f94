/*
 * Calls the binding's refreshPopup on every change of the table model, whatever kind of change the
 * event describes.
 */
package nortania;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

final class TableChangeListener implements TableModelListener {

    private TableSearchBinding owner;

    TableChangeListener(TableSearchBinding owner) {
        this.owner = owner;
    }

    public final void tableChanged(TableModelEvent event) {
        owner.refreshPopup();
    }

}
