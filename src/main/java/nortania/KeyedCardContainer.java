package nortania;

import java.awt.Component;

import javax.swing.JComponent;

/**
 * Similar to {@link javax.swing.JPanel} with a {@link java.awt.CardLayout CardLayout}.
 *
 */
public final class KeyedCardContainer {
    /**
     * Maps keys to cards in both directions; show looks a card up by its key.
     */
    private final BiMap/*<Object,Component>*/ componentsByKey = new BiMap();
    private final CardPanel cardPanel = new CardPanel();

    public JComponent getPanel() {
        return cardPanel;
    }

    /**
     * Adds a card to the panel. If this is the first added object the card is immediately
     * shown.
     *
     * @param component The component to show.
     * @param key The unique key to show the component later.
     */
    public void add(Component component, Object key) {
        cardPanel.add(component);

        // A null key adds a card that can never be shown by key. A duplicate key fails the check
        // before the earlier entry is replaced.
        if (key != null) {
            Log2.check(componentsByKey.get(key) == null);

            componentsByKey.put(key, component);
        }
    }

    /**
     * An unknown key yields null, which showComponent rejects through its not-null check.
     */
    public void show(Object key) {
        Component component = (Component) componentsByKey.get(key);
        cardPanel.showComponent(component);
    }
}
