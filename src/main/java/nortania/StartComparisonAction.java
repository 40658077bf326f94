package nortania;

/**
 * Menu action that shows the About box of the program over the given owner.
 */
public final class StartComparisonAction extends BaseAction
{
    /**
     * Both collaborators are fixed here, so every perform shows over the same owner.
     */
    public StartComparisonAction( final ComparisonLauncher aboutBox, final AppConfig owner )
    {
        this.aboutBox = (ComparisonLauncher)Log2.checkNotNull( aboutBox );
        this.owner = (AppConfig)Log2.checkNotNull( owner );
    }

    @Override
    public final void perform()
    {
        aboutBox.showAbout( owner );
    }

    private final ComparisonLauncher aboutBox;
    private final AppConfig owner;
}
