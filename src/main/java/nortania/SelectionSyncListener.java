package nortania;

import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Follows the folder selected in the tree and the rows selected in the table of a TreeTablePanel,
 * and fires the model's triggers whenever either changes, so that its actions follow the selection.
 */
final class SelectionSyncListener implements ListSelectionListener, TreeSelectionListener {
    private final ActionModel model;
    private final TreeTablePanel panel;
    private final boolean notifyWhileAdjusting;

    /**
     * @param notifyWhileAdjusting whether the table's adjusting selection events fire the triggers
     *                             too, or only the final one
     */
    SelectionSyncListener(ActionModel model, TreeTablePanel panel, boolean notifyWhileAdjusting) {
        this.model = Log2.checkNotNull(model);
        this.panel = Log2.checkNotNull(panel);
        this.notifyWhileAdjusting = notifyWhileAdjusting;
        // Registered on the table's current selection model; a model set on the table later is not
        // listened to.
        panel.getTable().getSelectionModel().addListSelectionListener(this);
        panel.getTree().addTreeSelectionListener(this);
    }

    public final void valueChanged(ListSelectionEvent e) {
        // Adjusting events pass only when notifyWhileAdjusting is set; the final event always
        // passes.
        if (e.getValueIsAdjusting() && !notifyWhileAdjusting) {
            return;
        }
        model.notifyListeners();
    }

    public final void valueChanged(TreeSelectionEvent e) {
        // Tree changes always fire, since a tree selection event has no adjusting state.
        model.notifyListeners();
    }

    /**
     * The rows selected in the table, in row order.
     */
    public final List getSelectedItems() {
        return MenuBuilder.getSelectedItems(panel.getTable());
    }

    /**
     * The row selected in the table; null when none or several rows are selected.
     */
    public final Object getSelectedValue() {
        return MenuBuilder.getSingleSelectedItem(panel.getTable());
    }

    /**
     * The object of the folder selected in the tree, or null.
     */
    public final Object getSelectedUserObject() {
        return panel.getSelectedFolder();
    }

    /**
     * Whether any row of the table is selected.
     */
    public final boolean isActive() {
        // Counts table rows only; a folder selected in the tree does not make this true.
        return panel.getTable().getSelectedRowCount() > 0;
    }

    public final ResizingTable getTable() {
        return panel.getTable();
    }
}
