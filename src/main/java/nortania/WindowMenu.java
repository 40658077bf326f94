/*
 * Maintains the dynamic tail of a window menu. Items present at construction are kept as a fixed
 * prefix counted by baseItemCount. refresh replaces everything after that prefix with one radio
 * item per top-level frame from the MainWindow, with the owning frame's entry selected. When no
 * frame entry exists, a disabled "< No Windows >" placeholder fills the tail, and clear removes
 * the tail entirely.
 */
package nortania;

import static nortania.Log2.checkNotNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

final class WindowMenu
{
    // Constants....................................................................................

    private static final Log LOG;

    static
    {
        LOG = LogManager.getLog( "q.frame.windowMenu" );
    }

    // Instance creation............................................................................

    public WindowMenu( final JMenu menu, final Alignment2 frame )
    {
        this.menu = (JMenu)checkNotNull( menu );
        // For a menu with three static items, indices 0 to 2 are kept and rewriting starts at
        // index 3.
        baseItemCount = menu.getItemCount();
        this.frame = (Alignment2)checkNotNull( frame );
        frameManager = frame.getFrameManager();
        // The placeholder is added at once, so the tail is never empty before the first refresh.
        ensureNoWindowsItem();
    }


    // Instance variables...........................................................................

    private final JMenu menu;
    private final int baseItemCount;
    private final Alignment2 frame;
    private final MainWindow frameManager;

    // Public API...................................................................................

    public final void refresh()
    {
        LOG.debug( "rebuilding window menu for " + frame );
        // Works on a copy of the manager's frame list.
        final List frames = new ArrayList( frameManager.getFrames() );
        // Removal keeps taking index baseItemCount, because each removal shifts the later items
        // down.
        while ( menu.getItemCount() > baseItemCount )
        {
            menu.remove( baseItemCount );
        }
        {
            for ( final Iterator iter = frames.iterator(); iter.hasNext(); )
            {
                final TopLevelFrame window = (TopLevelFrame)iter.next();
                addFrameItems( window );
            }
        }
        // Adds the placeholder only when no frame item was added, that is when the count still
        // equals baseItemCount.
        ensureNoWindowsItem();
    }

    private void ensureNoWindowsItem()
    {
        if ( menu.getItemCount() > baseItemCount )
        {
            return;
        }
        final JMenuItem item = new JMenuItem( "< No Windows >" );
        item.setEnabled( false );
        menu.add( item );
    }

    private void addFrameItems( final TopLevelFrame frame )
    {
        // Only the entry for the frame that owns this menu is selected; the false flag keeps its
        // name unindented.
        menu.add( ButtonFactory.createMenuItem( new WindowMenuItem( frame, frame == this.frame, false ) ) );
        final SubFrameRegistry registry = null;
        if ( registry != null )
        {
            final List subFrames = new ArrayList( registry.getSubFrames() );
            Collections.sort( subFrames, new TitleComparator() );
            for ( final Iterator iterator = subFrames.iterator(); iterator.hasNext(); )
            {
                final SubFrame subFrame = (SubFrame)iterator.next();
                menu.add( ButtonFactory.createMenuItem( new WindowMenuItem( subFrame, subFrame == this.frame, true ) ) );
            }
        }
    }

    public final void clear()
    {
        // Unlike refresh, clear leaves no placeholder; Alignment2 calls it on dispose.
        while ( menu.getItemCount() > baseItemCount )
        {
            menu.remove( baseItemCount );
        }
    }
}
