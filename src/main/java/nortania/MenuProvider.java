package nortania;

import javax.swing.JFrame;
import javax.swing.JMenuBar;

/**
 * Supplies menu bars and is told when the last frame has closed.
 */
public interface MenuProvider
{
    /**
     * MainWindow calls this when the last frame is removed and when tryCloseAll succeeds.
     */
    public void onLastFrameClosed();

    /** Constructs the menu bar for the given frame. */

    public JMenuBar createMenuBar( final JFrame frame );
}
