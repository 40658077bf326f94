package nortania;

import javax.swing.JComponent;

/**
 * A tree node that associates a JComponent with a title.
 *
 * This class is used internally by NavigationPanel.
 */
public final class NavigationNode extends BranchNode {
    /**
     * The component associated with the node.
     */
    final JComponent component;

    /**
     * The title associated with the node.
     */
    private final String title;

    /**
     * Constructor.
     *
     * @param component The component associated with the node.
     *
     * @param title The title associated with the node.
     */
    NavigationNode(JComponent component, String title) {
        this.component=component;
        this.title=title;
    }

    /**
     * Get the title associated with the node.
     *
     * @return The title associated with the node.
     */
    public final String getTitle() {
        return title;
    }

    /**
     * Add a child navigation node.
     *
     * @param child The node to add.
     */
    protected final void addChildNode(NavigationNode child) {
        // Goes through the typed override so only navigation nodes are added as children.
        super.addChild(child);
    }

    @Override
    public final String toString() {
        return title;
    }

    @Override
    protected final void addChild(BranchNode node)
    {
        // Any child that is not a NavigationNode fails here with a ClassCastException.
        NavigationNode navigationnode = (NavigationNode)node;
        super.addChild(navigationnode);
    }
}
