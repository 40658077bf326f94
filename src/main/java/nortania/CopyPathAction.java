package nortania;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.File;

import org.jetbrains.annotations.NotNull;

/**
 * A CopyPathAction copies the full name to the system clipboard.
 */
public abstract class CopyPathAction extends TriggerAction
{
    protected CopyPathAction( final DiffSelection treeTable1 )
    {
        super( treeTable1 );
    }

    @Override
    protected final void apply( @NotNull final ActionModelApi context )
    {
        final DiffSelection treeTable = (DiffSelection)context;

        /* Prefer the file over the folder. */
        DiffEntry result;

        // A selected file wins; the folder is used only when no file is selected.
        result = treeTable.getSelectedFile();
        if (result == null)
        {
            result = treeTable.getSelectedFolder();
        }

        /* The entry is a node, get the path and copy it to clip board. */
        File path = selectFile(result);
        // Assumes selectFile returns a non-null File for the entry.
        StringSelection stringSelection = new StringSelection( path.getAbsolutePath() );
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents( stringSelection, stringSelection );
    }

    /**
     * Returns the file of one side of the entry; the entry is never null here.
     */
    protected abstract File selectFile( DiffEntry entry );

    @Override
    protected final boolean isApplicable( @NotNull final ActionModelApi context )
    {
        DiffSelection p = (DiffSelection)context;
        // Enabled only if a file or folder is selected, so apply always has an entry.
        if (p.getSelectedFolder() == null && p.getSelectedFile() == null)
        {
            return false;
        }
        return true;
    }
}
