package nortania;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.tree.TreePath;

/**
 * A tree-based "wizard" panel.
 */
public abstract class NavigationPanel extends NextButtonPage
                                 implements CardSelectionListener {
    /**
     * The tree model.
     */
    private final NodeTreeModel treeModel=
        new NodeTreeModel(new NavigationNode(null, "Root"));

    /**
     * Mapping from page component to navigation node.
     */
    private final Map componentNodes=new HashMap();

    /**
     * The panel that implements the card layout.
     */
    private final CardPanel pageHolder;

    /**
     * The label in which the page title appears.
     */
    private final JLabel titleLabel;

    /**
     * The node that is currently pending. Used to coordinate adding/setting
     * pages.
     */
    private NavigationNode pendingNode;

    /**
     * Constructor.
     */
    public NavigationPanel() {
        // The tree shares the panel's model; the hidden root keeps only the added pages visible as
        // top-level entries.
        CustomTree tree=new CustomTree(treeModel);
        tree.attachModel();
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        pageHolder=new CardPanel();
        // The card panel reports shown cards back to onCardShown, which keeps the tree selection
        // in step.
        pageHolder.setListener(this);
        titleLabel=new TruncatingLabel("Page title");
        titleLabel.setFont(IconSheet.getEmphasizedFont());
    }

    public final void onCardShown(Component card) {
        // Every card comes from addPage, so it has a node; a card added any other way would give
        // null here.
        NavigationNode node=(NavigationNode)componentNodes.get(card);
        treeModel.getTree().setSelectionPath(node.getTreePath());
    }

    @Override
    protected final JComponent createContentPanel() {
        CustomTree tree=treeModel.getTree();
        tree.setLargeModel(false);
        // The whole tree is expanded before the row count is read, so the visible row count covers
        // every page.
        TreePath rootPath=treeModel.getRootNode().getTreePath();
        tree.expandGuarded(rootPath, true);
        NavigationPanel navigation = this;
        tree.setVisibleRowCount(treeModel.getTree().getRowCount());
        tree.addTreeSelectionListener(new NavigationSelectionListener(navigation, tree));
        TreeContextMenu treecontextmenu = new TreeContextMenu(tree);
        GridBuilder gridbuilder = new GridBuilder();
        GridBuilder gridbuilder1 = gridbuilder;
        GridBuilder gridbuilder2 = gridbuilder;
        gridbuilder.getHeight(0);
        gridbuilder1.addColumnGap();
        GridBuilder gridbuilder3 = gridbuilder1;
        gridbuilder1.getResizableHeight(0);
        GridBuilder gridbuilder4 = gridbuilder1;
        gridbuilder1.getWidth(0);
        gridbuilder1.getWidth(6);
        GridBuilder gridbuilder5 = gridbuilder1;
        gridbuilder1.getResizableWidth(0);
        // The tree spans all three rows of column 0; the title sits in row 0 and the page in row 2
        // of the fill column.
        gridbuilder1.add(treecontextmenu, 0, 0, 3, 1);
        gridbuilder1.add(titleLabel, 0, 2);
        gridbuilder1.add(pageHolder, 2, 2);
        JComponent component = gridbuilder1.build();
        if (component == null)
        {
            throw new IllegalStateException("@NotNull method must not return null");
        } else
        {
            return component;
        }
    }

    @Override
    protected final void resetResult() {
        // The first real page added is shown only when the panel is activated, and then forgotten
        // so that later activations keep the user's choice.
        if (pendingNode != null) {
            showNode(pendingNode);
            pendingNode=null;
        }
        super.resetResult();
    }

    @Override
    protected final void onDispose() {
        super.onDispose();
        JComponent visible=(JComponent)pageHolder.getVisibleComponent();
        ComponentUtils.requestFocus(visible);
    }

    /**
     * Show the page of a node selected in the tree.
     *
     * @param node The selected node, or null if nothing is selected.
     */
    void selectNode(NavigationNode node) {
        // An empty selection leaves the current page shown.
        if (node != null) {
            showNode(node);
        }
    }

    /**
     * Show the page of a node.
     *
     * @param node The node whose page to show.
     */
    private void showNode(NavigationNode node) {
        JComponent component = node.component;
        // Nodes without a component have no card to show and are skipped.
        if (component == null) {
            return;
        }
        String title = node.getTitle();
        treeModel.getTree().setSelectionPath(node.getTreePath());
        pageHolder.showComponent(component);
        titleLabel.setText(title);
    }

    /**
     * Add a page.
     *
     * @param comp The page component. If this is null a placeholder page is
     *        used.
     *
     * @param title The title to display above the page.
     *
     * @param parent The navigation node that will be the parent of the new
     *        page. If this is null the new node is added as a child of the
     *        root.
     *
     * @return The navigation node that holds the component.
     */
    protected final NavigationNode addPage(JComponent comp, String title,
                                           NavigationNode parent) {
        boolean show;
        // Only the first added page may become pending; once one is pending, later pages never
        // replace it.
        if (pendingNode == null) {
            show = true;
        } else {
            show = false;
        }
        if (comp == null) {
            GridBuilder panelBuilder = new GridBuilder();
            JComponent rightPanel = ComponentFactory.createLabel(
                    "Please select a subcategory.",
                    IconSheet.getSystemFont());
            int row;
            row = panelBuilder.getWidth(0);
            int col;
            col = panelBuilder.getResizableHeight(0);
            panelBuilder.add(rightPanel, row, col);
            comp = (JComponent)panelBuilder.build();
            // A placeholder page is never chosen as the first page, so the first real page is
            // shown instead.
            show = false;
        }
        NavigationNode result = new NavigationNode(comp, title);
        if (parent == null) {
            parent = (NavigationNode)treeModel.getRootNode();
        }
        parent.addChildNode(result);
        // The component is the key that onCardShown uses to find the node again.
        pageHolder.add(comp);
        componentNodes.put(comp, result);
        if (show) {
            pendingNode = result;
        }
        return result;
    }
}
