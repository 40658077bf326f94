package nortania;

import java.io.File;

/**
 * A directory compare profile: a folder pair with its own compare settings.
 */
public final class Profile implements Persistable {
    private File leftDirectory;
    private File rightDirectory;
    private ProfileSettings settings;
    private SyncCheckPoint synchronizeConfiguration;

    public Profile() {
    }

    public Profile(File leftDirectory, File rightDirectory, ProfileSettings settings) {
        this.leftDirectory = leftDirectory;
        this.rightDirectory = rightDirectory;
        this.settings = settings;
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
        TeeLogFactory.putFile(writer, "leftDirectory", leftDirectory);
        TeeLogFactory.putFile(writer, "rightDirectory", rightDirectory);
        writer.setPersistable("settings", getSettings());
        writer.setPersistable("synchronizeConfiguration", getSynchronizeConfiguration());
    }

    /**
     * Each missing key keeps the current value.
     */
    public final void load(Settings reader) throws SettingsException {
        leftDirectory = TeeLogFactory.getFile(reader, "leftDirectory", leftDirectory);
        rightDirectory = TeeLogFactory.getFile(reader, "rightDirectory", rightDirectory);
        settings = (ProfileSettings) reader.getPersistable("settings", settings);
        synchronizeConfiguration = (SyncCheckPoint) reader.getPersistable("synchronizeConfiguration",
                synchronizeConfiguration);
    }
}
