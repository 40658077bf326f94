/*
 * Creator for the "DirectorySettings" type name; each call returns a new DirectorySettings with
 * default values.
 */
package nortania;

final class DirectorySettingsFactory
    implements Creator
{
    public final Persistable create()
    {
        return new DirectorySettings();
    }
}
