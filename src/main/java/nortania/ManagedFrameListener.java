/*
 * Window listener that asks the frame's MainWindow to rebuild every window menu whenever the frame
 * opens, closes or is activated, so the frame lists and titles in all menus stay current.
 */
package nortania;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ManagedFrameListener extends WindowAdapter
{
    private Alignment2 frame;

    ManagedFrameListener( final Alignment2 frame )
    {
        super();
        this.frame = frame;
    }

    @Override
    public final void windowOpened( final WindowEvent event )
    {
        frame.getFrameManager()
                .rebuildMenus();
    }

    @Override
    public final void windowClosed( final WindowEvent event )
    {
        frame.getFrameManager()
                .rebuildMenus();
    }

    @Override
    public final void windowActivated( final WindowEvent event )
    {
        frame.getFrameManager()
                .rebuildMenus();
    }
}
