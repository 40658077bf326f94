package nortania;

/**
 * A directory compare profile: a folder pair with its own compare settings.
 */
public final class Profile {
    private ProfileSettings settings;

    /**
     * Created lazily, so callers never get null.
     */
    public final ProfileSettings getSettings() {
        if (settings == null) {
            settings = new ProfileSettings();
        }
        return settings;
    }
}
