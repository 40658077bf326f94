package nortania;

/**
 * Saves the directories and settings the window compares as a new profile under a name the user
 * gives; the window then shows the saved profile.
 */
final class SaveAsProfileAction extends TriggerAction
{
    public SaveAsProfileAction( DiffSelection table, Profiles profiles, DirectoryCompareFrame window,
        DirectoryCompareSession compareSession )
    {
        super( table );

        this.profiles = Log2.checkNotNull( profiles );
        this.window = Log2.checkNotNull( window );
        this.owner = Log2.checkNotNull( compareSession );

        // Registers this action with the selection it was built for.
        table.addAction( this );
    }


    @Override
    protected final void apply( ActionModelApi action )
    {
        if( ( (DiffSelection) action ) == null )
        {
            throw new IllegalArgumentException( "Argument 0 for @NotNull parameter must not be null" );
        }

        Profile current = window.profile;
        // The dialog starts from the current profile's name and is given the existing profiles.
        RenameAction.ProfileNameDialog dialog = new RenameAction.ProfileNameDialog( "Save As New Profile",
            "Enter the name for the new profile.", "Save", current.getName(), profiles.getProfiles(), null );

        // A cancelled dialog leaves both the profiles and the window unchanged.
        if( !ErrorDialogs.showDialog( dialog, owner.getAppConfig() ) )
        {
            return;
        }

        // The new profile gets a copy of the settings of the profile it was made from.
        Profile profile = profiles.createProfile( current.getLeftDirectory(), current.getRightDirectory(),
            current.getSettings() );

        // The profile is named before it is added to the profiles.
        profile.setName( dialog.getProfileName() );
        profiles.addProfile( profile );
        // It becomes the most recently used profile before the window switches to it.
        profiles.setLastRecentlyUsedProfile( profile );
        window.setProfile( profile );
    }


    /**
     * Applicable once the window compares two directories.
     */
    @Override
    protected final boolean isApplicable( ActionModelApi action )
    {
        if( ( (DiffSelection) action ) == null )
        {
            throw new IllegalArgumentException( "Argument 0 for @NotNull parameter must not be null" );
        }

        // Both a profile and a left folder are needed; the right folder is not checked.
        if( window.profile != null && owner.getLeftFolder() != null )
        {
            return true;
        }

        return false;
    }

    private final Profiles profiles;
    private final DirectoryCompareFrame window;
    private final DirectoryCompareSession owner;
}
