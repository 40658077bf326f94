package nortania;

import java.io.File;

/**
 * Name column of the profile tables; rows sort by the names, ignoring case.
 */
final class NameColumn extends ComparingColumn
{
    public NameColumn()
    {
        super( UiStrings.getTableName() );
    }


    /**
     * A profile that was never saved has no name and shows its two directories instead.
     */
    @Override
    protected final String toText( Object value )
    {
        Profile profile = (Profile) value;

        if( profile.getName() != null )
        {
            return profile.getName();
        }

        return pathOf( profile.getLeftDirectory() ) + " - " + pathOf( profile.getRightDirectory() );
    }


    private static String pathOf( File directory )
    {
        return directory != null ? directory.getPath() : "";
    }
}
