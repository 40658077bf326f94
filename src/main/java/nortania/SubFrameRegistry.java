/*
 * Ordered list of open sub-frames, exposed read-only through getSubFrames. Adding a frame already
 * present, or removing one that is absent, throws SyncException instead of being ignored. Adds and
 * removes must therefore pair up, as SubFrame's onOpening and onClosed do.
 */
package nortania;

import static nortania.Log2.checkNotNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SubFrameRegistry
{
    private static final Log LOG = LogManager.getLog( "q.frameManager.mainView" );
    // Instance variables...........................................................................
    private List subFrames = new ArrayList();

    // Accessors....................................................................................

    final List getSubFrames()
    {
        // This is a read-only view, so it reflects later adds and removes.
        return Collections.unmodifiableList( subFrames );
    }

    // Public API...................................................................................

    final void addSubFrame( final SubFrame frame )
    {
        checkNotNull( frame );
        if ( subFrames.contains( frame ) )
        {
            throw new SyncException( "Could not add duplicate subframe " +
                    ClassNames.nameOf( frame ) );
        }
        LOG.info( "Added subframe " + ClassNames.nameOf( frame ) );
        subFrames.add( frame );
    }

    final void removeSubFrame( final SubFrame frame )
    {
        checkNotNull( frame );
        if ( !subFrames.contains( frame ) )
        {
            throw new SyncException( "Could not remove subframe " + ClassNames.nameOf( frame ) );
        }
        LOG.info( "Removed subframe " + ClassNames.nameOf( frame ) );
        subFrames.remove( frame );
    }
}
