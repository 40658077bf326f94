package nortania;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * A diff item represents a considered synchronization, i.e. a result of a
 * comparison with a classified difference.
 */
class SyncDiffItem
{
    private FileNode item;
    private SyncDirection direction;
    private SyncChange change;
    private boolean selected;

    public SyncDiffItem( final FileNode fn, final SyncDirection direction,
                         final SyncChange change )
    {
        this.item = fn;
        this.direction = direction;
        this.change = change;
        // Conflicts start unselected; all other directions start selected.
        this.selected = direction != SyncDirection.CONFLICT;
    }

    public final FileNode getItem()
    {
        return this.item;
    }

    public final SyncDirection getDirection()
    {
        return this.direction;
    }

    public final SyncChange getChange()
    {
        return this.change;
    }

    public final boolean isSelected()
    {
        return this.selected;
    }

    public final void setSelected( final boolean selected )
    {
        this.selected = selected;
    }

    SyncDiffItem()
    {
    }

    /**
     * Generate a list of SyncDiffItem items with the appropriate direction and
     * comparison fields, from a list of FileNode.  In order to check for
     * conflicts, we need a reference date.
     *
     * When date information is lacking for either side (an item is added), the
     * item is considered to be added/removed. When date information is present
     * on both sides (an item is modified), the item is considered to be updated
     * if one's modification time is older than the check point and the other is
     * newer. If both modification times are newer or older than the check
     * point, then there is a conflict.
     */
    public static List classify( final List items,
                                 final Date time )
    {
        // Unchanged nodes produce no item, so the result may be shorter than the input.
        final long date = time.getTime();
        List results = new ArrayList();

        /* For all items. */
        for (Iterator i = items.iterator(); i.hasNext();)
        {
            final FileNode fn = (FileNode)i.next();
            if (fn.getComparison() != CompareResult.unchanged)
            {
                /* Get the left and right times. */
                Long lt = fn.getLeftModified();
                Long rt = fn.getRightModified();

                /* Left side is missing. */
                if (lt == null)
                {
                    // A node with neither time set fails this check.
                    Log2.checkNotNull(rt);
                    results.add(
                        classifyOne(rt, date, fn, SyncDirection.TO_LEFT, SyncDirection.TO_RIGHT));
                }

                /* Right side is missing. */
                else if (rt == null)
                {
                    Log2.checkNotNull(lt);
                    results.add(
                        classifyOne(lt, date, fn, SyncDirection.TO_RIGHT, SyncDirection.TO_LEFT));
                }

                /* Both sides are present, either conflict or update. */
                else
                {
                    // Left older and right newer than the checkpoint means only the right changed,
                    // so it is copied to the left. Example: checkpoint 100, left 50, right 150
                    // gives TO_LEFT.
                    if (lt.longValue() <= date && date < rt.longValue())
                    {
                        results.add(
                            new SyncDiffItem(fn, SyncDirection.TO_LEFT, SyncChange.MODIFY));
                    }
                    else if (lt.longValue() > date && date >= rt.longValue())
                    {
                        results.add(
                            new SyncDiffItem(fn, SyncDirection.TO_RIGHT, SyncChange.MODIFY));
                    }
                    else
                    {
                        results.add(
                            new SyncDiffItem(fn, SyncDirection.CONFLICT, null));
                    }
                }
            }
        }
        return results;
    }

    /**
     * Newer than the checkpoint means the file was added on the present side and is copied across;
     * older, or equal as for a file the last synchronize copied, means it was removed on the other
     * side, so the removal is carried to the present side.
     */
    private static SyncDiffItem classifyOne( Long rt,
                                             long date,
                                             FileNode fn,
                                             SyncDirection to_left,
                                             SyncDirection to_right )
    {
        if (rt.longValue() > date)
        {
            return new SyncDiffItem(fn, to_left, SyncChange.ADD);
        }
        else if (rt.longValue() <= date)
        {
            return new SyncDiffItem(fn, to_right, SyncChange.REMOVE);
        }
        else
        {
            return new SyncDiffItem(fn, SyncDirection.CONFLICT, null);
        }
    }
}
