package nortania;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Holds the loaded configuration files for the whole application.
 */
public final class ConfigFiles {
    private final List listeners = new ArrayList();
    private final File configDir;
    private final PreferencesSettings settings;
    private final Profiles projects;
    private final AcceleratorSettings accelerators;
    private final HistoryList history;

    /**
     * Creates a new configuration instance and loads/creates the files.
     *
     * @param plugins    the installed plugins
     * @param directories the configuration file locations for the current
     *                   platform
     */
    public ConfigFiles(Set plugins, AppDirectories directories) {
        configDir = directories.getDataDir();
        // The four files are loaded from the data directory in the same order they are stored.
        accelerators = AcceleratorSettings.load(configFile("accelerators.xml"), plugins);
        history = HistoryList.load(configFile("history.xml"), plugins);
        settings = PreferencesSettings.load(configFile("settings.xml"), plugins);
        projects = Profiles.load(configFile("projects.xml"), plugins);
    }

    /**
     * Registers a listener, which is notified when the configuration needs to
     * be refreshed.
     *
     * @param listener refreshable listener to register
     */
    public void register(Refreshable listener) {
        Log2.checkNotNull(listener);
        // Registering the same listener twice fails this check; unregistering requires a prior
        // registration.
        Log2.check(!listeners.contains(listener));
        listeners.add(listener);
    }

    /**
     * Unregisters a previously registered listener.
     *
     * @param listener listener to unregister
     */
    public void unregister(Refreshable listener) {
        Log2.checkNotNull(listener);
        Log2.check(listeners.contains(listener));
        listeners.remove(listener);
    }

    /**
     * Returns the application settings.
     */
    public PreferencesSettings getSettings() {
        return settings;
    }

    /**
     * Returns the projects' configuration.
     */
    public Profiles getProfiles() {
        return projects;
    }

    /**
     * Returns the accelerator settings.
     */
    public AcceleratorSettings getAccelerators() {
        return accelerators;
    }

    /**
     * Returns the list of previously opened comparisons.
     */
    public HistoryList getHistory() {
        return history;
    }

    /**
     * Tells the registered listeners to refresh.
     */
    public void saveAll() {
        for (Iterator it = listeners.iterator(); it.hasNext(); ) {
            Refreshable listener = (Refreshable) it.next();
            listener.refresh();
        }
    }

    /**
     * Saves the individual configurations to their files.
     */
    public void store() {
        // Writes each file over its existing copy in the data directory.
        accelerators.save(configFile("accelerators.xml"));
        history.save(configFile("history.xml"));
        settings.save(configFile("settings.xml"));
        projects.save(configFile("projects.xml"));
    }

    private File configFile(String name) {
        return new File(configDir, name);
    }
}
