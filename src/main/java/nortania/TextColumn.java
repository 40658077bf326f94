/*
 * Column whose cells show the text toText gives for non-null values, with null values shown as
 * null text; compareTexts orders two values by those texts.
 */
package nortania;

/** A left-aligned column whose cell text comes from {@code toText}. */
public abstract class TextColumn extends NamedValueRenderer {

    protected TextColumn(String s) {
        super(Alignment.LEFT, s);
        if (s == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
    }

    @Override
    protected final String getCellText(Object value, int row) {
        if (value == null) {
            return null;
        }
        return toText(value);
    }

    protected final int compareTexts(Object o1, Object o2, boolean asc) {
        // The same reference, two nulls included, counts as equal before any text is built.
        if (o1 == o2) {
            return 0;
        } else {
            int cmp;
            // A non-zero result here is returned as is, without the asc flag.
            if ((cmp = Comparisons.compareNullsFirst(o1, o2)) != 0) {
                return cmp;
            }
            String s1 = toText(o1);
            String s2 = toText(o2);
            if (s1 == s2) {
                return 0;
            } else {
                if ((cmp = Comparisons.compareNullsFirst(s1, s2)) == 0) {
                    // Only the case-insensitive text comparison passes through signedCompare with
                    // asc; every earlier result is returned unchanged.
                    cmp = Comparisons.signedCompare(Comparisons.compareIgnoreCase(s1, s2), asc);
                    return cmp;
                } else {
                    return cmp;
                }
            }
        }
    }

}
