/*
 * Owns the list of open TopLevelFrame windows and decides what happens when it empties. Frames
 * join through addFrame and leave through removeFrame, both on the event dispatch thread. When the
 * last frame leaves, the MenuProvider is told, and then either a hidden 1x1 frame carrying a menu
 * bar is shown again (when Platform.hasMrj) or, with exitOnEmpty, an exit is scheduled.
 * rebuildMenus has each frame refresh its window menu, and tryCloseAll closes every frame before
 * exiting.
 */
package nortania;

import static nortania.Log2.check;
import static nortania.Log2.checkNotNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public final class MainWindow
{
    // Instance creation............................................................................

    public MainWindow( final MenuProvider frameAdapter, final boolean closeOnEmpty )
    {
        // Must be constructed on the event dispatch thread.
        SwingThreads.assertEdt();
        frameHost = (MenuProvider)checkNotNull( frameAdapter );
        exitOnEmpty = closeOnEmpty;
        if ( Platform.hasMrj() )
        {
            // This undecorated frame carries a menu bar from the MenuProvider. It stays shown
            // while no managed frame is registered and is hidden whenever one is.
            hiddenFrame = new JFrame();
            hiddenFrame.getContentPane().setFocusable( true );
            hiddenFrame.setUndecorated( true );
            hiddenFrame.setJMenuBar( frameAdapter.createMenuBar( hiddenFrame ) );
            hiddenFrame.setBounds( 0, 0, 1, 1 );
            hiddenFrame.setVisible( true );
        }
        else
        {
            hiddenFrame = null;
        }
    }


    // Instance variables...........................................................................

    private static final Log LOG = LogManager.getLog( "q.frameManager" );
    private final Collection frames = new ArrayList();
    private final MenuProvider frameHost;
    private final JFrame hiddenFrame;
    private boolean exitOnEmpty = true;


    // Actions......................................................................................

    public final boolean canExit()
    {
        // Returns false whenever the hidden frame exists, even with exitOnEmpty set; TopLevelFrame
        // uses this to tell close whether the app will exit.
        return exitOnEmpty && hiddenFrame == null;
    }


    // Accessors....................................................................................

    public final Collection getFrames()
    {
        return Collections.unmodifiableCollection( frames );
    }


    // Public API...................................................................................

    public final boolean hasFrame( final Object editor )
    {
        checkNotNull( editor );
        // The frames are only walked through; none is reported as holding the editor.
        for ( Iterator iter = getFrames().iterator(); iter.hasNext();  )
        {
            TopLevelFrame frame = (TopLevelFrame)iter.next();
        }
        return false;
    }

    /**
     * Tries to close all app windows. Returns whether they were closed.
     * For example, one or more of them could show a dialog denying
     * permission for closure. In this case, the result could be undefined
     * - a window could have been closed and there is no way to restore it.
     */

    public final boolean tryCloseAll()
    {
        SwingThreads.assertEdt();
        boolean result = true;
        // Works on a copy, because each close removes its frame from frames through removeFrame.
        for ( final Iterator<TopLevelFrame> iterator = new ArrayList<TopLevelFrame>( getFrames() ).iterator(); iterator.hasNext(); )
        {
            final TopLevelFrame frame = iterator.next();
            // Closing continues after a refusal; the result only records that some frame refused.
            if ( !frame.close( true ) )
            {
                result = false;
            }
        }
        if ( !result )
        {
            return false;
        }
        // Reached only when every frame closed. The provider is notified and an exit is scheduled
        // regardless of exitOnEmpty or the hidden frame.
        frameHost.onLastFrameClosed();
        exitApplication();
        return true;
    }

    final void rebuildMenus()
    {
        LOG.debug( "rebuilding window menus" );
        // Works on a snapshot, so refreshing menus cannot disturb iteration over the field.
        final ArrayList frames = new ArrayList();
        for ( final Iterator iterator = this.frames.iterator(); iterator.hasNext(); )
        {
            final TopLevelFrame frame = (TopLevelFrame)iterator.next();
            frames.add( frame );
            final SubFrameRegistry registry = null;
            if ( registry != null )
            {
                frames.addAll( registry.getSubFrames() );
            }
        }
        for ( final Iterator iterator = frames.iterator(); iterator.hasNext(); )
        {
            final Alignment2 frame = (Alignment2)iterator.next();
            LOG.debug( " window " + frame );
            // Frames without a window menu return early inside refreshWindowMenu.
            frame.refreshWindowMenu();
        }
    }

    final void addFrame( final TopLevelFrame frame )
    {
        SwingThreads.assertEdt();
        checkNotNull( frame );
        // Registering the same frame twice fails this check.
        check( !frames.contains( frame ) );
        frames.add( frame );
        if ( hiddenFrame != null )
        {
            hiddenFrame.setVisible( false );
        }
    }

    final void removeFrame( final TopLevelFrame frame )
    {
        SwingThreads.assertEdt();
        checkNotNull( frame );
        check( frames.contains( frame ) );
        frames.remove( frame );

        // Nothing more happens until the list is empty.
        if ( frames.size() > 0 )
        {
            return;
        }

        // On the last removal the provider is told first; then either the hidden frame reappears
        // or, without one and with exitOnEmpty, an exit is scheduled.
        frameHost.onLastFrameClosed();
        if ( hiddenFrame != null )
        {
            hiddenFrame.setVisible( true );
        }
        else if ( exitOnEmpty )
        {
            exitApplication();
        }
    }

    private void exitApplication()
    {
        // The exit is posted to the event queue, so the events already pending, such as the
        // closing window's handlers, run first.
        SwingUtilities.invokeLater( new ExitRunnable( this ) );
    }
}
