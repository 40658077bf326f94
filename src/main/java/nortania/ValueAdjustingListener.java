/*
 * Copies whether each list selection event is still adjusting into element 0 of a shared boolean
 * array, where a DragStartListener can read it.
 */
package nortania;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class ValueAdjustingListener implements ListSelectionListener
{
    private boolean[] adjusting;

    ValueAdjustingListener(TableRowDragSource dragSource, boolean[] adjusting) {
        this.adjusting = adjusting;
    }

    public final void valueChanged(ListSelectionEvent e)
    {
        adjusting[0] = e.getValueIsAdjusting();
    }
}
