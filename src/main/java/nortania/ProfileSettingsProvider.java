package nortania;

/**
 * Gives the settings of the current profile.
 */
public interface ProfileSettingsProvider {
    /**
     * The settings of the current profile only, not of other stored profiles.
     */
    ProfileSettings getSettings();
}
