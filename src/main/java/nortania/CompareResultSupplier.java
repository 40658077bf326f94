/*
 * Supplies the settings of the session's current profile, reading session.profile on every call
 * rather than keeping it.
 */
package nortania;

final class CompareResultSupplier implements ProfileSettingsProvider
{
    CompareResultSupplier( DirectoryCompareFrame session )
    {
        this.session = session;
    }


    public final ProfileSettings getSettings()
    {
        return session.profile.getSettings();
    }

    private DirectoryCompareFrame session;
}
