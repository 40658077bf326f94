/*
 * Settings task page that edits a ProfileSettings. setup loads the given settings into the pages
 * of its SettingsRootGroup, and run stores the pages' values back into the same object. The pages
 * are added to this page only once, during construction.
 */
package nortania;

final class SettingsProfile extends TaskPage
{
    private final SettingsGroup settingsGroup;

    public SettingsProfile( final AppConfig owner )
    {
        super( "Settings", new ErrorReporter2( owner ), Profiles.createXmlBinding() );
        // The group must exist before applyAll adds its pages, and both run before open.
        this.settingsGroup = new SettingsRootGroup( this );
        this.settingsGroup.applyAll();
        open();
    }


    @Override
    protected final void run( final Persistable xmlSource )
        throws ActionException
    {
        ProfileSettings ps = (ProfileSettings)xmlSource;

        this.settingsGroup.storeSettings( ps );
    }


    @Override
    protected final void setup( final Persistable xmlSource )
    {
        ProfileSettings ps = (ProfileSettings)xmlSource;

        this.settingsGroup.loadSettings( ps );
    }
}
