package nortania;

/**
 * An interface to fill a {@link MenuBuilder}.
 *
 */
public interface MenuBuilder2 {
    /**
     * Fills the given builder with menu entries.
     */
    void buildMenu(MenuBuilder builder);
}
