package nortania;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * A folder tree beside a table. The tree shows the root object and, below it, the folders the
 * folder source gives, sorted by the folder order; the table shows the rows the row source gives
 * for the folder selected in the tree. With handles shown (the recursive view) the rows of the
 * whole subtree are listed, otherwise only those of the folder itself.
 */
public final class TreeTablePanel implements TreeSelectionListener, SortedChildProvider {
    private final ChildProvider folderSource;
    private final ChildrenProvider rowSource;
    private final Comparator folderOrder;
    private final Namer rootNamer;
    private final NodeModel nodeModel;
    private final NodeTreeModel treeModel = new NodeTreeModel();
    private final CustomTree tree;
    private final ColumnTableModel tableModel;
    private final SortableTable table;
    private final JScrollPane treeScrollPane;
    private final JScrollPane tableScrollPane;
    private final JLabel folderLabel = new JLabel(" ");
    private boolean showHandles;

    /**
     * @param namer     names the folders below the root; folders of two roots that get the same
     *                  names count as the same folder when the root is updated
     * @param rootNamer names the root
     */
    public TreeTablePanel(List columns, ChildProvider folderSource, ChildrenProvider rowSource,
            Comparator folderOrder, Namer namer, Namer rootNamer) {
        this.folderSource = Log2.checkNotNull(folderSource);
        this.rowSource = Log2.checkNotNull(rowSource);
        this.folderOrder = Log2.checkNotNull(folderOrder);
        this.rootNamer = Log2.checkNotNull(rootNamer);
        // The node model gets this panel as its source of sorted folders and uses namer to name
        // them.
        nodeModel = new NodeModel(this, Log2.checkNotNull(namer));
        tree = new CustomTree(treeModel);
        tree.attachModel();
        tree.setSingleSelection();
        // Hidden until a root object is set; updateRoot shows it.
        tree.setRootVisible(false);
        // showHandles is still false here, so the tree starts without root handles.
        tree.setShowsRootHandles(showHandles);
        tree.addTreeSelectionListener(this);
        tableModel = ColumnTableModel.create(columns, true);
        table = SortableTable.create(tableModel);
        treeScrollPane = new JScrollPane(tree);
        tableScrollPane = TableScrollPane.create(table);
        // The header sits in the column header view, so it stays in place while the rows scroll.
        tableScrollPane.setColumnHeaderView(table.getTableHeader());
    }

    public final JTree getTree() {
        return tree;
    }

    public final JScrollPane getTreeScrollPane() {
        return treeScrollPane;
    }

    public final SortableTable getTable() {
        return table;
    }

    public final JScrollPane getTableScrollPane() {
        return tableScrollPane;
    }

    /**
     * The model of the table, which holds the rows listed.
     */
    public final ColumnTableModel getTableHolder() {
        return tableModel;
    }

    /**
     * Shows the path of the folder whose rows are listed.
     */
    public final JComponent getToolComponent() {
        return folderLabel;
    }

    /**
     * The component that holds the table.
     */
    public final JComponent getContentComponent() {
        return tableScrollPane;
    }

    public final void setEnabledFlag(boolean enabled) {
        tree.setEnabled(enabled);
        table.setEnabled(enabled);
    }

    /**
     * Shows the given root object; null empties tree and table. Setting the root shown again
     * keeps the folders expanded and selected and the rows selected.
     */
    public final void setRootObject(Object root) {
        // Only the same instance counts as the same root. An equal but different object resets the
        // folders and the rows.
        boolean same = root != null && root == getSelectedValue();
        updateRoot(root, same, same);
    }

    /**
     * Shows the given root object, null emptying tree and table. With keepFolders the folders
     * that the new root has under the same names as the old one stay expanded and selected;
     * otherwise the root is selected. With keepRows the rows selected before stay selected where
     * they are still listed.
     */
    public final void updateRoot(Object root, boolean keepFolders, boolean keepRows) {
        // Taken before the root is replaced, so it can be disposed afterwards.
        ValueNode oldRoot = getSelectedNode();
        if (root == null) {
            tree.clearSelection();
            // The tree keeps an empty, hidden root node rather than none.
            treeModel.setRoot(new BranchNode());
            tree.setRootVisible(false);
        } else {
            ValueNode rootNode = oldRoot;
            // Reuse needs an old node. Without one a new node is built even when keepFolders is
            // set.
            boolean keep = oldRoot != null && keepFolders;
            if (keep) {
                // Same node with a new value; the synchronizer below then matches the child
                // folders by name.
                rootNode.setValue(root);
            } else {
                tree.clearSelection();
                rootNode = new ValueNode(root, rootNamer);
                treeModel.setRoot(rootNode);
                tree.setRootVisible(true);
            }
            // Rebuilds the folders below rootNode from the model and expands the first level.
            TreeSynchronizer.create(treeModel, nodeModel, ExpandMode.FIRST_LEVEL).synchronize(rootNode, true, null);
            // A folder selected before may be gone from the new root.
            if (!keep || tree.getSelectionPath() == null) {
                tree.setSelectionPath(rootNode.getTreePath());
            }
        }
        // Disposes only a replaced node. A reused node stays in the tree.
        if (oldRoot != null && oldRoot != treeModel.getRoot()) {
            oldRoot.dispose();
        }
        // Runs in both branches, so the rows and the folder label follow the new root.
        applySelectionChange(keepRows);
    }

    /**
     * The node of the root object shown, or null.
     */
    public final ValueNode getSelectedNode() {
        Object root = treeModel.getRoot();
        return root instanceof ValueNode ? (ValueNode) root : null;
    }

    /**
     * The root object shown, or null.
     */
    public final Object getSelectedValue() {
        ValueNode node = getSelectedNode();
        if (node == null) {
            return null;
        }
        return node.getValue();
    }

    /**
     * The object of the tree node selected, or null.
     */
    public final Object getSelectedFolder() {
        ValueNode node = (ValueNode) tree.getLastSelectedPathComponent();
        if (node == null) {
            return null;
        }
        return node.getValue();
    }

    /**
     * The folders below the given one, in the folder order.
     */
    public final List getSortedChildren(Object parent) {
        // Copied before sorting, so the folder source's list is left unchanged.
        List children = new ArrayList(folderSource.getChildren(parent));
        Collections.sort(children, folderOrder);
        return children;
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
        // Read before the rows are replaced.
        List selected = keepSelection ? MenuBuilder.getSelectedItems(table) : Collections.emptyList();
        Object folder = getSelectedFolder();
        if (folder == null) {
            tableModel.setItems(Collections.emptyList());
        } else {
            tableModel.setItems(rowSource.getChildren(folder, showHandles));
        }
        // Nothing is restored when keepSelection is false or no row was selected.
        if (!selected.isEmpty()) {
            MenuBuilder.selectItems(table, selected);
        }
        folderLabel.setText(getFolderPath());
    }

    public final void valueChanged(TreeSelectionEvent e) {
        // A folder chosen in the tree starts with no rows selected.
        applySelectionChange(false);
    }

    /**
     * The names of the folders from below the root down to the selected one, joined by slashes;
     * "." for the root and a blank when nothing is selected.
     */
    private String getFolderPath() {
        ValueNode node = (ValueNode) tree.getLastSelectedPathComponent();
        if (node == null) {
            // A blank rather than an empty text, so the label keeps its height.
            return " ";
        }
        String path = "";
        // Stops below the root, so the root's name never enters the path. For example, root > a >
        // b selected gives "a/b".
        for (; node.getParentNode() != null; node = (ValueNode) node.getParentNode()) {
            path = Strings.joinNonEmpty(node.toString(), "/", path);
        }
        // Only the root selected, with no folders below it, gives an empty path, which is shown as
        // ".".
        return path.length() == 0 ? "." : path;
    }
}
