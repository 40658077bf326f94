/*
 * Action that runs a synchronize of the current comparison result. apply collects the file nodes
 * of the result and looks up the checkpoint of the selected profile. It then fills a
 * SynchronizePanel and shows it. When the user confirms, it passes the checked items and the
 * chosen options to SynchronizeTask.start. The action is applicable only while a comparison result
 * exists.
 */
package nortania;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Synchronizes the files of the current comparison result.
 */
public final class SynchronizeAction extends TriggerAction
{
    private final DirectorySettings directorySettings;
    private final DirectoryCompareSession profileSelection;
    private final AppConfig owner;
    private final FileLocks syncContext;
    /**
     * Built on the first apply and reused afterwards; setup refills it on every run.
     */
    private SynchronizePanel panel;
    
    public SynchronizeAction( final DiffSelection treeTable,
                              final DirectorySettings directorySettings,
                              final DirectoryCompareSession profileSelection,
                              final FileLocks syncContext,
                              final AppConfig owner )
    {
        super( treeTable );
        this.directorySettings = Log2.checkNotNull( directorySettings );
        this.profileSelection = Log2.checkNotNull( profileSelection );
        this.syncContext = syncContext;
        this.owner = Log2.checkNotNull( owner );
        treeTable.addAction( this);
    }

    /**
     * Collects the file nodes below the given folder.
     */
    private static List filterFiles( final FolderNode root )
    {
        List files = new ArrayList();
        // The loop keeps only FileNode instances, because SyncDiffItem.classify casts every item
        // it gets to FileNode.
        List allNodes = SyncOperation.collectFiles( root, new ArrayList() );

        for (Iterator i = allNodes.iterator(); i.hasNext(); )
        {
            DiffEntry node = (DiffEntry)i.next();

            if (node instanceof FileNode)
            {
                files.add( node );
            }
        }

        return files;
    }


    @Override
    protected final void apply( @NotNull final ActionModelApi context )
    {
        DiffSelection treeTable = (DiffSelection)context;

        ProfileProvider config = this.profileSelection.getProfileProvider();
        Profile selectedProfile = config.getProfile();
        if (this.panel == null)
        {
            this.panel = new SynchronizePanel( this.owner );
        }


        /* Look up the checkpoint of the selected profile, if any. */
        SyncCheckPoint checkPoint = null;

        // Only a profile that is among the provider's stored profiles supplies a checkpoint.
        // Otherwise checkPoint stays null, and the panel shows its info text instead of the
        // checkbox.
        if (config.getProfiles().contains(selectedProfile))
        {
            checkPoint = selectedProfile.getSynchronizeConfiguration();
        }

        /* Filter out folders from the results. */
        List list = filterFiles(this.profileSelection.getCurrentResult());

        /* Prepare and show dialog */
        this.panel.setup(list, checkPoint, this.directorySettings);

        if (ErrorDialogs.showDialog( this.panel, this.owner))
        {
            // The checkpoint is carried forward only when its checkbox is ticked; without a
            // profile checkpoint it stays null either way.
            SyncCheckPoint selectedCheckPoint = null;
            if (this.panel.isCheckPointSelected())
            {
                selectedCheckPoint = checkPoint;
            }

            /* Fetch list of files to synchronize. */
            List items = panel.getSelectedItems();
            // With nothing checked, no task runs, but a chosen checkpoint is still moved to the
            // current time.
            if (items.isEmpty())
            {
                if (selectedCheckPoint != null)
                {
                    selectedCheckPoint.setTime(new Date());
                }
                return;
            }
            // The prune choice is passed to start as its keepTimestamps argument.
            boolean prune = this.panel.isPruneSelected();
            SynchronizeTask.start( items, this.syncContext, this.profileSelection.getEventSource(),
                                   this.profileSelection.getTaskScheduler(), prune, selectedCheckPoint, this.owner );
        }
    }

    @Override
    protected final boolean isApplicable( @NotNull final ActionModelApi context )
    {
        DiffSelection p = (DiffSelection)context;
        if (this.profileSelection.getCurrentResult() != null)
        {
            return true;
        }
        return false;
    }
}
