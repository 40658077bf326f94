package nortania;

import java.io.File;

/**
 * Copies the full name to the system clip board of the currently selected right file/folder.
 */
final class CopyRightPathAction extends CopyPathAction
{
    public CopyRightPathAction( final DiffSelection treeTable )
    {
        super( treeTable );
        treeTable.addAction( this);
    }

    @Override
    protected final File selectFile( DiffEntry entry )
    {
        return entry.getRightFile();
    }
}
