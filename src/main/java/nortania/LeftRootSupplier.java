/*
 * Supplies the left-side encoding setting of the session's current profile, looked up again on
 * every call.
 */
package nortania;

final class LeftRootSupplier implements SourceProvider
{
    LeftRootSupplier( DirectoryCompareFrame session )
    {
        this.session = session;
    }


    public final EncodingSetting getSource()
    {
        return session.profile.getSettings().getEncodingSettings().getLeft();
    }

    private DirectoryCompareFrame session;
}
