package nortania;

import java.awt.Component;

/**
 * Interface to get callbacks about a new card being shown
 * in a {@link CardPanel}.
 *
 */
public interface CardSelectionListener {
    /**
     * A new card is shown.
     *
     * @param component The new card.
     */
    void onCardShown(Component component);
}
