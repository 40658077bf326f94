/*
 * Column that shows each sync diff item's file as its relative path formatted by PathDisplay; the
 * rest of its behaviour is inherited from ComparingColumn.
 */
package nortania;

/**
 * Displays the path of the file.
 */
final class FileColumn extends ComparingColumn
{
    public FileColumn()
    {
        super( "File" );
    }

    @Override
    protected final String toText( Object obj )
    {
        SyncDiffItem diff = (SyncDiffItem)obj;
        FileNode item = diff.getItem();

        return PathDisplay.format( item.getRelativePath() );
    }
}
