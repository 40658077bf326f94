package nortania;

/** A right-aligned column that shows a text but sorts by a number taken from the value. */
public abstract class LongColumn extends NamedValueRenderer {

    protected LongColumn(String name) {
        super(Alignment.RIGHT, name);
    }

    @Override
    protected final String getCellText(Object value, int row) {
        // Null cell values show no text, and toText is not called for them.
        if (value == null) {
            return null;
        }
        return toText(value);
    }

    /**
     * The sort key of a non-null value.
     */
    protected abstract long toLong(Object value);

    /**
     * toLong is called only when both values are non-null; signedCompare applies the sort
     * direction to every result, the null case included.
     */
    public final int compare(Object a, Object b, boolean ascending) {
        int cmp;
        if (a == null || b == null) {
            cmp = Comparisons.compareNullsFirst(a, b);
        } else {
            cmp = Comparisons.compareLongs(toLong(a), toLong(b));
        }
        return Comparisons.signedCompare(cmp, ascending);
    }

}
