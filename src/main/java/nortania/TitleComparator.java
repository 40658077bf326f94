/*
 * Orders frames by title with Comparisons.compareNullSafe; WindowMenu uses it to sort sub-frame
 * entries.
 */
package nortania;

import java.util.Comparator;

final class TitleComparator implements Comparator
{
    public final int compare( final Object one, final Object two )
    {
        final Alignment2 f1 = (Alignment2)one;
        final Alignment2 f2 = (Alignment2)two;
        return Comparisons.compareNullSafe( (Comparable)f1.getTitle(), (Comparable)f2.getTitle() );
    }
}
