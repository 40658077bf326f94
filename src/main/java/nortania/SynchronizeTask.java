/*
 * Turns the checked sync items into two SyncOperation batches, asks the user to confirm the
 * totals, and hands the task to a scheduler, which later calls bind to run it. Items going right
 * come from the left list and items going left from the right list; unchecked and conflict items
 * are dropped. bind runs the left batch and then the right one, each reporting into its own share
 * of the progress range. Only when both succeed does it move the checkpoint to the start time.
 */
package nortania;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Performs a synchronization.
 */
final class SynchronizeTask
    implements ProgressBinder
{
    private static final Log LOG = LogManager.getLog( "nortania.directory.synchronize" );

    private final SyncOperation leftList;
    private final SyncOperation rightList;
    private final FileLocks context;
    private final ProgressNotifier options;
    private final boolean keepTimestamps;
    private final SyncCheckPoint checkPoint;
    private final AppConfig owner;

    /**
     * Start the synchronize, after the user has confirmed it.
     */
    public static void start( final List items, final FileLocks context,
                              final ProgressNotifier options, final Receiver scheduler,
                              final boolean keepTimestamps, final SyncCheckPoint checkPoint,
                              final AppConfig owner )
    {
        /* Prepare lists for synchronize. */
        List leftList = new ArrayList();   /* Will be copied to the right. */
        List rightList = new ArrayList();  /* Will be copied to the left. */

        for (Iterator i = items.iterator(); i.hasNext();)
        {
            SyncDiffItem item = (SyncDiffItem)i.next();

            /* Only add items that are marked as selected! */
            if (!item.isSelected())
            {
                continue;
            }

            /* Add the item to the corresponding list. */
            final FileNode entry = item.getItem();

            final SyncDirection dir = item.getDirection();
            // CONFLICT matches neither branch, so a conflict item is never added to either list.
            if (dir == SyncDirection.TO_RIGHT)
            {
                leftList.add(entry);
            }
            else if (dir == SyncDirection.TO_LEFT)
            {
                rightList.add(entry);
            }
        }

        /* Build sync operation. */
        final SyncOperation left = SyncOperation.fromList(leftList,
                                                          new LeftToRightResolver());
        // The code below treats a null operation as having nothing to copy or delete.
        final SyncOperation right = SyncOperation.fromList(rightList,
                                                           new RightToLeftResolver());

        /* Ask for confirmation. */
        final String message = SyncExecutor.buildConfirmMessage(
            (left != null ? left.countCopies() : 0) + (right != null ? right.countCopies() : 0),
            (left != null ? left.countDeletes() : 0) + (right != null ? right.countDeletes() : 0)
            );

        // Declining stops here, so nothing is scheduled and the checkpoint is left unchanged.
        if (!ErrorDialogs.confirm( "Synchronize", message,
                              null, "Synchronize", false, owner ))
        {
            return;
        }

        // The copies and deletes happen only when the scheduler calls bind on this task.
        scheduler.receive( new SynchronizeTask( left, right, context, options,
                                                keepTimestamps, checkPoint, owner ) );
    }

    /**
     * Create a new SynchronizeTask.
     */
    private SynchronizeTask( final SyncOperation leftList, final SyncOperation rightList,
                             final FileLocks context, final ProgressNotifier options,
                             final boolean keepTimestamps,
                             final SyncCheckPoint checkPoint, final AppConfig owner )
    {
        this.leftList = leftList;
        this.rightList = rightList;
        this.context = context;
        this.options = options;
        this.keepTimestamps = keepTimestamps;
        this.checkPoint = checkPoint;
        this.owner = owner;
    }

    public final void bind( final ProgressListener2 progress,
                             final CancelToken cancelToken )
        throws CancelledException
    {
        cancelToken.setCancelled(true);
        try
        {
            /* Get counts for progress calculation. */
            int leftCount = this.leftList != null ? this.leftList.countCopies() + this.leftList.countDeletes() : 0;
            // Each side's weight in the progress bar is its copies plus its deletes.
            int rightCount = this.rightList != null ? this.rightList.countCopies() + this.rightList.countDeletes() : 0;

            // One start time is passed to both executors and, after both finish, stored as the new
            // checkpoint.
            Date start = new Date();

            // The left batch reports from 0 up to its share and the right batch from that share up
            // to 1. For example, 3 left and 1 right operations give the ranges 0 to 0.75 and 0.75
            // to 1.
            ProgressListener2 leftProgress =
                SubRangeProgress.subRange(progress, 0, (double)leftCount / (leftCount + rightCount));
            ProgressListener2 rightProgress =
                SubRangeProgress.subRange(progress, (double)leftCount / (leftCount + rightCount), 1);

            /* Sync copy operations left to right and right to left. */
            if (this.leftList != null)
            this.leftList
                .createExecutor(this.keepTimestamps, false, this.options, this.context)
                .execute(start.getTime(),
                         leftProgress,
                         cancelToken);
            // The right batch runs only after the left one has returned without an exception.
            if (this.rightList != null)
            this.rightList
                .createExecutor(this.keepTimestamps, false, this.options, this.context)
                .execute(start.getTime(),
                         rightProgress,
                         cancelToken);

            /* Update checkPoint. */
            if (this.checkPoint != null)
            {
                // Reached only when neither executor threw, so a failed run keeps the old
                // checkpoint.
                this.checkPoint.setTime(start);
            }
        }
        catch (IOException e)
        {
            // An I/O failure is logged and shown to the user instead of propagating; a
            // CancelledException still reaches the caller.
            LOG.error(e.getMessage(), e);
            IoErrorHandler.showIoError(e, this.owner);
        }
        finally
        {
            cancelToken.setCancelled(false);
        }
    }
}
