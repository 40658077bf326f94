package nortania;

import java.io.File;

/**
 * A directory compare profile: a folder pair with its own compare settings.
 */
public final class Profile implements Persistable {
    private String name;
    private File leftDirectory;
    private File rightDirectory;
    private ProfileSettings settings;
    private SyncCheckPoint synchronizeConfiguration;

    /**
     * An empty profile for loading; all its fields start as null.
     */
    public Profile() {
    }

    /**
     * The name stays null until setName is called, as for a profile that was never saved.
     */
    public Profile(File leftDirectory, File rightDirectory, ProfileSettings settings) {
        this.leftDirectory = leftDirectory;
        this.rightDirectory = rightDirectory;
        this.settings = settings;
    }

    /**
     * The name the profile was saved under; null for a profile that was never saved.
     */
    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final File getLeftDirectory() {
        return leftDirectory;
    }

    public final File getRightDirectory() {
        return rightDirectory;
    }

    /**
     * The time of the last synchronization of this folder pair. Created lazily, so callers never
     * get null.
     */
    public final SyncCheckPoint getSynchronizeConfiguration() {
        if (synchronizeConfiguration == null) {
            synchronizeConfiguration = new SyncCheckPoint();
        }
        return synchronizeConfiguration;
    }

    /**
     * Created lazily, so callers never get null.
     */
    public final ProfileSettings getSettings() {
        if (settings == null) {
            settings = new ProfileSettings();
        }
        return settings;
    }

    public final void save(SettingsWriter writer) {
        // The name may be null for a profile that was never saved.
        writer.setString("name", name);
        TeeLogFactory.putFile(writer, "leftDirectory", leftDirectory);
        TeeLogFactory.putFile(writer, "rightDirectory", rightDirectory);
        // Goes through the getters, so missing settings are created on the profile and written as
        // fresh objects.
        writer.setPersistable("settings", getSettings());
        writer.setPersistable("synchronizeConfiguration", getSynchronizeConfiguration());
    }

    /**
     * Each missing key keeps the current value.
     */
    public final void load(Settings reader) throws SettingsException {
        name = reader.getString("name", name);
        leftDirectory = TeeLogFactory.getFile(reader, "leftDirectory", leftDirectory);
        rightDirectory = TeeLogFactory.getFile(reader, "rightDirectory", rightDirectory);
        // If the key is missing and the settings were still null, they stay null until getSettings
        // creates them.
        settings = (ProfileSettings) reader.getPersistable("settings", settings);
        synchronizeConfiguration = (SyncCheckPoint) reader.getPersistable("synchronizeConfiguration",
                synchronizeConfiguration);
    }
}
