package nortania;

/**
 * A status field that shows the text of the highest level set.
 */
public interface StatusItem extends Displayable {

    /**
     * Stores the text for the given level; the display is updated later.
     */
    public void setValue(Comparable comparableLevel, String s);

    /**
     * Stores the text for the given level and updates the display at once.
     */
    public void setValueAndRefresh(Comparable comparableLevel, String text);
}
