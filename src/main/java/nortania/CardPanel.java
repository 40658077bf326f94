/*
 * A JPanel laid out by SingleVisibleLayout that switches which single child is visible.
 * showComponent hides the current card, shows the requested one, re-lays out and repaints, and
 * then tells the optional CardSelectionListener.
 */
package nortania;

import java.awt.Component;

import javax.swing.JPanel;

/**
 * Creates a JPanel with a {@link SingleVisibleLayout} layout.
 *
 */
public final class CardPanel extends JPanel {
    private CardSelectionListener listener;

    public CardPanel() {
        setLayout(new SingleVisibleLayout());
        setFocusable(false);
    }

    /**
     * Returns the first visible child in component order, or null when the panel is empty or every
     * child is hidden.
     */
    public Component getVisibleComponent() {
        for (int i = 0, c = getComponentCount(); i < c; i++) {
            Component component = getComponent(i);
            if (component.isVisible())
                return getComponent(i);
        }

        return null;
    }

    public void setListener(CardSelectionListener listener) {
        this.listener = listener;
    }

    public void showComponent(Component component) {
        Log2.checkNotNull(component);
        // The card must already be a child of this panel.
        Log2.check(component.getParent() == this);

        Component visibleComponent = getVisibleComponent();

        // Showing the card that is already visible changes nothing and fires no callback.
        if (visibleComponent == component)
            return;

        if (visibleComponent != null)
            visibleComponent.setVisible(false);

        component.setVisible(true);

        // Visibility changes affect layout, so the panel is revalidated before it is repainted.
        revalidate();
        repaint();

        if (listener != null)
            listener.onCardShown(component);
    }
}
