package nortania;

import java.io.File;

/**
 * Copies the full name to the system clip board of the currently selected left file/folder.
 */
final class CopyLeftPathAction extends CopyPathAction
{
    public CopyLeftPathAction( final DiffSelection treeTable )
    {
        super( treeTable );
        treeTable.addAction( this);
    }

    @Override
    protected final File selectFile( DiffEntry entry )
    {
        return entry.getLeftFile();
    }
}
