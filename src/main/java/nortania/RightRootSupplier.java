/*
 * Supplies the right-side encoding setting of the session's current profile, looked up again on
 * every call.
 */
package nortania;

final class RightRootSupplier implements SourceProvider
{
    RightRootSupplier( DirectoryCompareFrame session )
    {
        this.session = session;
    }


    public final EncodingSetting getSource()
    {
        return session.profile.getSettings().getEncodingSettings().getRight();
    }

    private DirectoryCompareFrame session;
}
