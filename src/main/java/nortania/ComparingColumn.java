package nortania;

/**
 * A text column that sorts its rows by their cell texts, ignoring case. The text is the path
 * that getNodePath gives, unless a subclass supplies its own toText.
 */
public abstract class ComparingColumn extends TextColumn {

    protected ComparingColumn(String name) {
        super(name);
    }

    @Override
    protected String toText(Object value) {
        // Subclasses that only change the path override getNodePath; overriding toText replaces
        // the path entirely.
        return getNodePath(value);
    }

    /**
     * By default the value's own text.
     */
    protected String getNodePath(Object value) {
        return ComponentUtils.toText(value);
    }

    public int compare(Object a, Object b, boolean ascending) {
        return compareTexts(a, b, ascending);
    }
}
