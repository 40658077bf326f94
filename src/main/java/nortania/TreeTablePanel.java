package nortania;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

/**
 * A folder tree beside a table. The tree shows the root object and, below it, the folders the
 * folder source gives; the table shows the rows the row source gives for the folder selected in
 * the tree. With handles shown (the recursive view) the rows of the whole subtree are listed,
 * otherwise only those of the folder itself.
 */
public final class TreeTablePanel implements TreeSelectionListener {
    private final ChildProvider folderSource;
    private final ChildrenProvider rowSource;
    private final Namer namer = new NameFunction();
    private final DefaultTreeModel treeModel = new DefaultTreeModel(null);
    private final JTree tree;
    private final ColumnTableModel tableModel;
    private final ResizingTable table;
    private final JScrollPane treeScrollPane;
    private final JScrollPane tableScrollPane;
    private boolean showHandles;

    public TreeTablePanel(List columns, ChildProvider folderSource, ChildrenProvider rowSource) {
        this.folderSource = Log2.checkNotNull(folderSource);
        this.rowSource = Log2.checkNotNull(rowSource);
        tree = new JTree(treeModel);
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.setShowsRootHandles(showHandles);
        tree.addTreeSelectionListener(this);
        tableModel = ColumnTableModel.create(columns, true);
        table = ResizingTable.create(tableModel);
        treeScrollPane = new JScrollPane(tree);
        tableScrollPane = new JScrollPane(table);
    }

    public final JTree getTree() {
        return tree;
    }

    public final JScrollPane getTreeScrollPane() {
        return treeScrollPane;
    }

    public final ResizingTable getTable() {
        return table;
    }

    public final JScrollPane getTableScrollPane() {
        return tableScrollPane;
    }

    public final void setEnabledFlag(boolean enabled) {
        tree.setEnabled(enabled);
        table.setEnabled(enabled);
    }

    /**
     * Rebuilds the tree below the given root object and selects the root; null empties tree and
     * table.
     */
    public final void setRootObject(Object root) {
        ValueNode oldRoot = (ValueNode) treeModel.getRoot();
        if (root == null) {
            treeModel.setRoot(null);
        } else {
            ValueNode rootNode = createNode(root);
            treeModel.setRoot(rootNode);
            tree.setSelectionPath(rootNode.getTreePath());
        }
        if (oldRoot != null) {
            oldRoot.dispose();
        }
        applySelectionChange(false);
    }

    /**
     * The tree node selected, or null.
     */
    public final ValueNode getSelectedNode() {
        return (ValueNode) tree.getLastSelectedPathComponent();
    }

    /**
     * The object of the tree node selected, or null.
     */
    public final Object getSelectedValue() {
        ValueNode node = getSelectedNode();
        if (node == null) {
            return null;
        }
        return node.getValue();
    }

    public final boolean isShowHandles() {
        return showHandles;
    }

    /**
     * Takes effect on the rows with the next applySelectionChange.
     */
    public final void setShowHandles(boolean showHandles) {
        this.showHandles = showHandles;
        tree.setShowsRootHandles(showHandles);
    }

    /**
     * Lists the rows for the selected folder again, for example after the row filter changed. With
     * keepSelection the rows selected before stay selected where they are still listed.
     */
    public final void applySelectionChange(boolean keepSelection) {
        List selected = keepSelection ? MenuBuilder.getSelectedItems(table) : Collections.emptyList();
        Object folder = getSelectedValue();
        if (folder == null) {
            tableModel.setItems(Collections.emptyList());
        } else {
            tableModel.setItems(rowSource.getChildren(folder, showHandles));
        }
        if (!selected.isEmpty()) {
            MenuBuilder.selectItems(table, selected);
        }
    }

    public final void valueChanged(TreeSelectionEvent e) {
        applySelectionChange(false);
    }

    private ValueNode createNode(Object value) {
        ValueNode node = new ValueNode(value, namer);
        for (Iterator it = folderSource.getChildren(value).iterator(); it.hasNext(); ) {
            node.insertChildAt(node.getChildCount(), createNode(it.next()));
        }
        return node;
    }
}
