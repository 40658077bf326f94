/*
 * Creator for the "DirectoryCompareSettings" type name; each call returns a new DirectorySettings
 * with default values.
 */
package nortania;

final class DirectoryCompareSettingsFactory
    implements Creator
{
    public final Persistable create()
    {
        return new DirectorySettings();
    }
}
