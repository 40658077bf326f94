package nortania;

/**
 * Base of the application's document windows: a top-level frame of the application's frame
 * manager whose title is built from the parts the subclasses append.
 */
public abstract class BaseFrame extends TopLevelFrame
{
    private final Application application;

    protected BaseFrame( final Application application )
    {
        // The application must not be null; it is used before the field is set.
        super( application.getLazyValue() );
        this.application = application;
    }

    /**
     * The parent for the dialogs this window shows.
     */
    public abstract AppConfig getContext();

    /**
     * The configuration the window registers with, so it is refreshed when the settings change.
     */
    protected final ConfigFiles getWindowRegistry()
    {
        return application.getContext();
    }

    /**
     * Rebuilds the title from the parts appended by appendTitleSuffix.
     */
    protected void updateTitle()
    {
        final StringBuilder title = new StringBuilder();
        // The title is rebuilt from empty each time, so subclasses append only their own part.
        appendTitleSuffix( title );
        setTitle( title.toString() );
    }

    /**
     * Subclasses append their part of the title and then call this; the base part is empty.
     */
    protected void appendTitleSuffix( final StringBuilder title )
    {
    }
}
