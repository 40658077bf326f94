/*
 * Menu action that runs an update check through the given UpdateCheck, passing the stored
 * configuration and owner; all three constructor arguments are checked against null up front.
 */
package nortania;

public final class CheckVersionAction extends BaseAction
{
    public CheckVersionAction( final UpdateCheck updater, final Receiver parent, final AppConfig configuration )
    {
        this.updater = (UpdateCheck)Log2.checkNotNull( updater );
        owner = (Receiver)Log2.checkNotNull( parent );
        context = (AppConfig)Log2.checkNotNull( configuration );
        setName( "Check for New Version" );
        setDescription( "Check www.vendor.example for new program version." );
    }

    @Override
    public final void perform()
    {
        updater.check( true, context, owner );
    }

    private final UpdateCheck updater;
    private final Receiver owner;
    private final AppConfig context;
}
