package nortania;

import static nortania.Log2.check;

import javax.swing.JMenu;

/**
 * MenuHandler that creates the frame's WindowMenu for the menu with id "window", after checking
 * the id and that the frame has no window menu yet.
 */
final class WindowMenuInstaller implements MenuHandler
{
    WindowMenuInstaller( final Alignment2 frame )
    {
        this.frame = frame;
    }

    private Alignment2 frame;

    public final void handleMenu( final String id, final JMenu menu )
    {
        check( "window".equals( id ) );
        check( frame.windowMenu == null );
        frame.windowMenu = new WindowMenu( menu, frame );
    }
}
