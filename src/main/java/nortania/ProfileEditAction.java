package nortania;

/**
 * Shows the settings of the window's profile in the settings dialog; after OK the directories are
 * compared again with the new settings and the preview is reloaded.
 */
final class ProfileEditAction extends BaseAction
{
    public ProfileEditAction( ProfileSettingsProvider settingsProvider, ComparisonResultModel preview,
        DirectoryCompareSession compareSession, AppConfig owner )
    {
        this.settingsProvider = Log2.checkNotNull( settingsProvider );
        this.preview = Log2.checkNotNull( preview );
        this.compareSession = Log2.checkNotNull( compareSession );
        this.owner = Log2.checkNotNull( owner );
    }


    @Override
    public final void perform()
    {
        // The dialog works on a copy and writes it back into the profile's settings only on OK.
        SettingsProfile dialog = new SettingsProfile( owner );
        // The dialog starts from the settings the provider gives at each perform.
        dialog.start( settingsProvider.getSettings() );

        // Cancelling skips both the compare and the reload.
        if( !ErrorDialogs.showDialog( dialog, owner ) )
        {
            return;
        }

        // The compare runs again first, so the preview reloads from the new result.
        compareSession.refreshResult();
        preview.refresh( null );
    }

    private final ProfileSettingsProvider settingsProvider;
    private final ComparisonResultModel preview;
    private final DirectoryCompareSession compareSession;
    private final AppConfig owner;
}
