/*
 * Table column for sync diff items that shows each item's change as its label and icon, and sorts
 * rows by the change's rank. An item with no change, as SyncDiffItem gives a conflict, shows
 * neither text nor icon.
 */
package nortania;

import javax.swing.Icon;

/**
 * The change column in synchronize page.
 */
final class ChangeColumn extends TextColumn
{
    public ChangeColumn()
    {
        super( "Change" );
    }

    private static int getChangeRank( final SyncDiffItem item )
    {
        SyncChange change = item.getChange();

        if (change == null)
        {
            // The largest int, so an item without a change compares above every real rank: Remove
            // 0, Modify 1 and Add 2.
            return Integer.MAX_VALUE;
        }

        return change.getRank();
    }

    @Override
    protected final Icon getCellIcon( Object obj )
    {
        SyncDiffItem item = (SyncDiffItem)obj;
        SyncChange change = item.getChange();

        if (change == null)
        {
            return null;
        }

        return change.getIcon();
    }

    @Override
    protected final String toText( Object obj )
    {
        SyncDiffItem item = (SyncDiffItem)obj;
        SyncChange change = item.getChange();

        if (change == null)
        {
            return null;
        }

        return change.getLabel();
    }

    public final int compare( Object obj1, Object obj2, boolean ascending )
    {
        SyncDiffItem diff1 = (SyncDiffItem)obj1;
        SyncDiffItem diff2 = (SyncDiffItem)obj2;

        // Only the two ranks are compared; for example a Remove (0) row comes before an Add (2)
        // row.
        return Comparisons.compareNullSafe(getChangeRank(diff1), getChangeRank(diff2));
    }
}
