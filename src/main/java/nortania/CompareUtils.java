/*
 * Comparison helpers: refreshTree replays each line of one document as an edit on another while
 * reporting progress, and compareTarget turns ComparisonTarget.diffAgainst into a BooleanPair of
 * new-target and same-root flags.
 */
package nortania;

import java.io.File;
import java.util.List;

public abstract class CompareUtils
{
    protected static void refreshTree( SearchDocument document, SearchDocument diffDocument, 
        Marker cancelMarker, File currentFile, ProgressListener2 progressListener )
    {
        TextRoot root;

        if( currentFile != null )
        {
            progressListener.setMessage( "Refreshing '" + currentFile.getAbsolutePath() + "'" );
        }

        // Holding the root's monitor for the whole loop keeps other code synchronizing on it out
        // until every line is replayed.
        synchronized( root = document.getRoot() )
        {
            List< TextLine > lines = root.getLinesRange( 0, root.getLineCount() - 1 );
            // Progress is (i + 1) / range, so four lines report 0.25, 0.5, 0.75 and 1.0;
            // progressListener is used on every pass, so it must be non-null even when currentFile
            // is null.
            int range = lines.size();
            int i;

            for( i = 0; i < range; ++i )
            {
                TextLine text = lines.get( i );
                // the line text without its last character
                CharSequence s = text.getText3().subSequence( 0, text.getText3().length() - 1 );

                diffDocument.applyEdit( s.toString(), cancelMarker );
                progressListener.setProgress( (double) ( i + 1 ) / range );
            }
        }
    }


    protected static BooleanPair compareTarget( ComparisonTarget left, DiffTarget right )
    {
        DiffTarget resultTarget = left.diffAgainst( right );

        if( resultTarget == null )
        {
            return new BooleanPair( Boolean.FALSE.booleanValue(), 
                Boolean.FALSE.booleanValue() );
        }

        // Tracing: alwaysReplace with the same file and root gives (true, true); a differing file
        // with an equal root also gives (true, true).
        boolean isSame = right != null && Comparisons.equalsNullSafe( left.getRoot(), right.getRoot() );

        return new BooleanPair( Boolean.TRUE.booleanValue(), isSame );
    }
}
