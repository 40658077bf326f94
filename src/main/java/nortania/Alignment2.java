/*
 * Base frame that every managed window extends. The constructor ties it to a MainWindow, installs
 * a ManagedFrameListener and sets the icon. On first show it stacks an optional header above the
 * content in a GridBuilder grid and installs the menu bar from createMenuBar. Title changes and
 * window events make the MainWindow rebuild the menus, which comes back here through
 * refreshWindowMenu to the WindowMenu that WindowMenuInstaller set.
 */
package nortania;

import static nortania.Log2.check;
import static nortania.Log2.checkNotNull;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JPanel;

/**
 * Base class for frames managed by a {@link MainWindow}.
 */
public abstract class Alignment2 extends WindowFrame
{
    // Constants....................................................................................

    static
    {
        LogManager.getLog( "q.frameManagerFrame" );
    }

    // Instance creation............................................................................

    protected Alignment2( final MainWindow frameManager )
    {
        this.frameManager = (MainWindow)checkNotNull( frameManager );
        addWindowListener( new ManagedFrameListener( this ) );
        setIconImage( ErrorDialogs.getIconImage() );
    }


    // Instance variables...........................................................................

    final MainWindow frameManager;
    /**
     * Set only by restoreBounds; when non-null, addNotify applies it again once the frame is
     * displayable.
     */
    private WindowState savedBounds;
    private boolean initialized;
    /**
     * Assigned once by WindowMenuInstaller.handleMenu; stays null for frames whose menu bar has no
     * window menu, and refreshWindowMenu and onDisposed then skip it.
     */
    WindowMenu windowMenu;


    // Abstraction..................................................................................

    protected abstract JComponent createContent();

    protected abstract JMenuBar createMenuBar();

    /** Optional. */
    protected abstract JComponent createHeader();


    // Actions......................................................................................

    @Override
    public final synchronized void setIconImage( final Image image )
    {
        super.setIconImage( image );
    }

    @Override
    public void addNotify()
    {
        super.addNotify();
        // Stored bounds are applied twice: restoreBounds applies them with no reference rectangle,
        // and this applies them again against bounds computed from getInitialSize now that the
        // peer exists.
        if ( savedBounds != null )
        {
            final Dimension initialSize = getInitialSize();
            final Rectangle bounds = computeBounds( initialSize, this );
            applyBounds( savedBounds, bounds );
        }
        // From here on restoreBounds fails its check, so bounds must be restored before the frame
        // is first made displayable.
        initialized = true;
        final Dimension preferred = getPreferredSize();
        applySize( preferred );
    }

    @Override
    public void setTitle( final String title )
    {
        super.setTitle( title );
        // Every title change rebuilds all window menus, so the entries in other frames show the
        // new title.
        frameManager.rebuildMenus();
    }

    @Override
    protected void onFirstShow()
    {
        final GridBuilder b = new GridBuilder();
        {
            final JComponent header = createHeader();
            final JComponent content = createContent();
            b.getResizableHeight( 0 );
            if ( header != null )
            {
                b.add( header, b.getWidth( 0 ), 0 );
                // The row gap goes in only for a plain JPanel with no border and not under the
                // Apple look and feel; subclasses of JPanel or bordered panels sit directly under
                // the header. content must not be null, since its class is read whenever a header
                // exists.
                if ( !Platform.isAppleLookAndFeel() && content.getClass() == JPanel.class && content.getBorder() == null )
                {
                    b.addRowGap();
                }
            }
            b.add( content, b.getResizableWidth( 0 ), 0 );
        }
        setContentPane( b.build() );
        final JMenuBar menu = createMenuBar();
        setJMenuBar( menu );
    }

    @Override
    protected void onDisposed()
    {
        // Runs after the base disposal and removes this frame's dynamic window-menu items.
        super.onDisposed();
        if ( windowMenu != null )
        {
            windowMenu.clear();
        }
    }

    /**
     * addNotify passes this size to computeBounds when stored bounds are restored; subclasses may
     * override it to size differently.
     */
    protected Dimension getInitialSize()
    {
        return getPreferredSize();
    }


    // Public API...................................................................................

    public final void restoreBounds( final WindowState stored )
    {
        check( !initialized );
        savedBounds = stored;
        applyBounds( stored, null );
    }

    public final boolean isInitialized()
    {
        return initialized;
    }

    public final MainWindow getFrameManager()
    {
        return frameManager;
    }

    public final MenuHandler createMenuInstaller()
    {
        return new WindowMenuInstaller( this );
    }

    final void refreshWindowMenu()
    {
        if ( windowMenu == null )
        {
            return;
        }
        windowMenu.refresh();
    }
}
