package nortania;

/**
 * Opens the New Directory Compare dialog and starts the chosen comparison or profile, in the
 * current directory compare window when the settings source has one and the dialog asks for it.
 */
public final class DirectoryCompareAction extends BaseAction {
    private final SettingsSource settings;
    private final Application app;
    private final AppConfig config;

    public DirectoryCompareAction(SettingsSource settings, Application app, AppConfig config) {
        // May be null; it then decides which form of the dialog is opened.
        this.settings = settings;
        this.app = (Application) Log2.checkNotNull(app);
        this.config = (AppConfig) Log2.checkNotNull(config);
    }

    @Override
    public final void perform() {
        final Profiles profiles = app.getContext().getProfiles();
        final HistoryList history = app.getContext().getHistory();
        final DirectoryCompareFrame window;
        final DirectoryComparePanel dialog;
        // Without settings the dialog offers no choice of window; with settings it does, and the
        // current window can be chosen only when there is one.
        if (settings != null) {
            window = settings.getProfileOptions();
            dialog = new DirectoryComparePanel(profiles, window, history, config);
        } else {
            window = null;
            dialog = new DirectoryComparePanel(profiles, history, config);
        }

        // When the dialog returns false nothing is started and neither the history nor the last
        // used profile changes.
        if (!ErrorDialogs.showDialog(dialog, config)) {
            return;
        }
        final Profile profile = dialog.resolveCompareSession(app);
        // A profile-based choice always runs as a command, even when a current window exists.
        if (window != null && !dialog.isProfileBased()) {
            window.setProfile(profile);
        } else {
            app.executeCommand(profile);
        }
        // Two directories typed or browsed go into the history; a saved profile does not. Only a
        // saved profile is remembered as the one used last.
        if (!profiles.getProfiles().contains(profile)) {
            // The history is capped at the configured maximum number of entries.
            history.addDirectoryCompareEntry(profile.getLeftDirectory(), profile.getRightDirectory(),
                app.getContext().getSettings().getMaxHistoryEntries());
        }
        profiles.setLastRecentlyUsedProfile(profile);
    }
}
