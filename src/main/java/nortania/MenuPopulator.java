package nortania;

/**
 * Populates the editor popup menu.
 *
 */
public interface MenuPopulator {

    //
    // public interface
    //

    public void populate(MenuBuilder menu, int caretPosition, int markPosition);
}
