package nortania;

import javax.swing.JComponent;

/**
 * Provides title and content for a NavigationPanel node.
 *
 * This interface is used in TaskPage.addNode.
 */
public interface PageInfo {
    /**
     * Get the title to display above the page.
     *
     * @return A title for the page.
     */
    String getTitle();

    /**
     * Get the page component.
     *
     * @return A page component.
     */
    JComponent getComponent();
}
