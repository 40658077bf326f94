/*
 * Forwards each tree selection change to NavigationPanel.selectNode with the tree's last selected
 * node. That node is null when the selection is cleared, and selectNode ignores null.
 */
package nortania;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

final class NavigationSelectionListener implements TreeSelectionListener
{

    public final void valueChanged(TreeSelectionEvent e)
    {
        NavigationNode navigationnode = (NavigationNode)tree.getLastSelectedPathComponent();
        panel.selectNode(navigationnode);
    }

    NavigationSelectionListener(NavigationPanel navigationpanel, CustomTree customtree)
    {
        panel = navigationpanel;
        tree = customtree;
    }

    private CustomTree tree;
    private NavigationPanel panel;
}
