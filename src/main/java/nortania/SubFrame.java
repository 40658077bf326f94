/*
 * Base for secondary frames. On opening it runs its AbstractCommand and adds itself to a
 * SubFrameRegistry, and on close it removes itself. On dispose it resets the command's handler.
 * close hides and disposes the frame, and tryClose turns a false result into CloseVetoException.
 */
package nortania;

/**
 * A 'sub level' frame.
 */
public abstract class SubFrame extends Alignment2 implements FrameProvider
{
    protected SubFrame( final MainWindow manager )
    {
        super( manager );
    }

    private static final Log LOG;
    static
    {
        LOG = LogManager.getLog( "q.frameManager.subFrame" );
    }
    private SubFrameRegistry registry;

    private AbstractCommand state;

    /**
     * This empty final override means sub-frames get no header, content grid or menu bar from
     * Alignment2.
     */
    @Override
    protected final void onFirstShow()
    {
    }

    @Override
    protected final void onOpening()
    {
        state.runAction();
        registry.addSubFrame( this );
    }

    @Override
    protected final void tryClose() throws CloseVetoException
    {
        if ( !close( false ) )
        {
            throw new CloseVetoException();
        }
    }

    @Override
    protected final void onClosed()
    {
        super.onClosed();
        registry.removeSubFrame( this );
    }

    @Override
    protected final void onDisposed()
    {
        // super.onDisposed is not called, so Alignment2's window-menu clearing is skipped for
        // sub-frames.
        state.resetHandler();
    }

    @Override
    public String toString()
    {
        return "title: " + getTitle() + "; " + ClassNames.nameOf( state );
    }

    private boolean closing;

    // Closing........................................................................

    public final boolean close( final boolean appExits )
    {
        SwingThreads.assertEdt();
        LOG.info( "Trying to close subframe " + ClassNames.nameOf( this ) );
        // A close arriving while another is in progress brings the frame to front and reports
        // false.
        if ( closing )
        {
            LOG.info( "Already trying to close subframe " + ClassNames.nameOf( this ) );
            toFront();
            return false;
        }
        closing = true;
        closing = false;
        setVisible( false );
        dispose();
        LOG.info( "Close subframe is initiated " + ClassNames.nameOf( this ) );
        return true;
    }

}
