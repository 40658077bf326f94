/*
 * Holds a file with an optional encoding setting and decides whether a new DiffTarget is needed
 * against an existing one.
 */
package nortania;

import java.io.File;

public final class ComparisonTarget
{
    public ComparisonTarget( File file, EncodingSetting root, boolean alwaysReplace )
    {
        this.file = file;
        this.root = root;
        this.alwaysReplace = alwaysReplace;
    }


    public final File getFile()
    {
        return file;
    }


    public final EncodingSetting getRoot()
    {
        return root;
    }


    /**
     * Returns null when there is no file, or when the given target has the same file and root and
     * alwaysReplace is off; a null target, alwaysReplace, or any difference yields a fresh target.
     */
    public final DiffTarget diffAgainst( DiffTarget diffTarget )
    {
        if( file == null )
        {
            return null;
        }

        if( diffTarget == null )
        {
            return createDefaultTarget();
        }

        if( alwaysReplace )
        {
            return createDefaultTarget();
        }

        if( !Comparisons.equalsNullSafe( (Object) this.file, (Object) diffTarget.getFile() ) )
        {
            return createDefaultTarget();
        }

        if( !Comparisons.equalsNullSafe( this.root, diffTarget.getRoot() ) )
        {
            return createDefaultTarget();
        }

        return null;
    }


    private DiffTarget createDefaultTarget()
    {
        // A null root becomes EncodingSetting.empty(), so a created target never carries a null
        // root.
        return new DiffTarget( file, root != null ? root : 
            EncodingSetting.empty() );
    }

    private final File file;
    private final EncodingSetting root;
    private final boolean alwaysReplace;
}
