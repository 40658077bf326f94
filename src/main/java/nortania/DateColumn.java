/*
 * Base for table columns whose cells hold dates. Subclasses turn a cell value into a Date, which
 * is shown as text through the shared RelativeDateFormatter and compared by its millisecond time.
 * setTable stores the table and adds an ancestor listener, so the table is repainted on formatter
 * notifications while it is shown.
 */
package nortania;

import java.util.Date;

public abstract class DateColumn extends IconlessColumn implements DateTextFormatter {

    ResizingTable table;

    protected DateColumn(String s) {
        super(s);
        if (s == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
    }

    protected abstract Date toDate(Object value);

    @Override
    protected final String toText(Object value) {
        Date date;
        // A value that yields no Date shows as null text and is never passed to the formatter.
        if ((date = toDate(value)) == null) {
            return null;
        }
        return RelativeDateFormatter.INSTANCE.format(date, this);
    }

    @Override
    public final int compare(Object val1, Object val2, boolean asc) {
        Object o2 = val2;
        Object o = val1;
        DateColumn column = this;
        final int cmp0;
        if (o == null || o2 == null) {
            cmp0 = Comparisons.compareNullsFirst(o, o2);
        } else {
            Date d1 = column.toDate(o);
            Date d2 = column.toDate(o2);
            if (d1 == null || d2 == null) {
                cmp0 = Comparisons.compareNullsFirst(d1, d2);
            } else {
                cmp0 = Comparisons.compareLongs(d1.getTime(), d2.getTime());
            }
        }
        // The result of signedCompare is negated, which reverses the order it gives for the same
        // asc flag.
        return -Comparisons.signedCompare(cmp0, asc);
    }

    @Override
    public final void setTable(ResizingTable resizingTable) {
        this.table = (ResizingTable) Log2.checkNotNull(resizingTable);
        final RepaintListener listener = new RepaintListener(this);
        resizingTable.addAncestorListener(new AncestorRegistrar(this, listener));
    }

}
