package nortania;

import static nortania.Log2.checkNotNull;

/**
 * Radio-style menu action that restores the given frame. The frame's title is captured at
 * construction, and the name is indented by two spaces when flag is set.
 */
final class WindowMenuItem extends BaseAction
{
    WindowMenuItem( final Alignment2 frame, final boolean selected, final boolean flag )
    {
        this.frame = (Alignment2)checkNotNull( frame );
        final String title = frame.getTitle();
        setName( flag ? "  " + title : title );
        setDescription( "Switch to the window with the title '" + title + "'." );
        makeSelectable( true );
        makeRadioStyle( true );
        setSelected( selected );
    }

    private final Alignment2 frame;

    @Override
    public final void perform()
    {
        // If the frame has been hidden since the menu was built, the item reports this on standard
        // error and rebuilds all menus instead.
        if ( !frame.isVisible() )
        {
            System.err.println( "Frame is not visible any more: " + frame );
            frame.getFrameManager().rebuildMenus();
            return;
        }
        ComponentUtils.restoreFrame( frame );
    }
}
