package nortania;

/**
 * Name column of the profile tables; rows sort by the names, ignoring case.
 */
final class NameColumn extends ComparingColumn
{
    public NameColumn()
    {
        super( UiStrings.getTableName() );
    }


    @Override
    protected final String toText( Object value )
    {
        // Values must be Profiles; an unsaved profile's name is null.
        return ( (Profile) value ).getName();
    }
}
