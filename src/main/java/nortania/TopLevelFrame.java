/*
 * Main frame type that registers with its MainWindow when opening and unregisters when it closes.
 * tryClose works out whether this is the only registered frame and the manager allows exit, and
 * passes that to close as appExits.
 */
package nortania;

import java.util.Collection;

public abstract class TopLevelFrame extends Alignment2
{
    // Instance creation............................................................................

    protected TopLevelFrame( final MainWindow manager )
    {
        super( manager );
    }


    // Alignment2.................................................................................

    @Override
    protected final void tryClose() throws CloseVetoException
    {
        final Collection frames = getFrameManager().getFrames();
        // With a single registered frame that is this one, lastFrame is true; with two frames it
        // is false.
        final boolean lastFrame = frames.size() == 1 && frames.iterator().next() == this;
        final boolean appExits = lastFrame && getFrameManager().canExit();
        if ( !close( appExits ) )
        {
            throw new CloseVetoException();
        }
    }

    @Override
    protected void onOpening()
    {
        super.onOpening();
        getFrameManager().addFrame( this );
    }


    // Closing........................................................................

    public boolean close( final boolean appExits )
    {
        SwingThreads.assertEdt();
        setVisible( false );
        dispose();
        // Removal comes after dispose; if this was the last frame, removeFrame may schedule the
        // application exit.
        getFrameManager().removeFrame( this );
        // Always true, so tryClose never vetoes unless a subclass overrides close.
        return true;
    }
}
