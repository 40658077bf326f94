package nortania;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Set;

/**
 * Persisted keymap settings.
 *
 */
public class AcceleratorSettings implements Persistable {

    /** A logging object to add entries to. */
    private static final Log log = LogManager.getLog("nortania.accelerators");


    /**
     * Loads the keymap settings from the specified file.
     * If the file can't be read, default settings are returned.
     * @param source the file to read
     * @param fails passed to the error handler for unreadable files
     * @return the loaded or default settings
     */
    public static AcceleratorSettings load(File source, Set fails){
        try {
            XmlDocument reader = XmlFiles.readTreeFile(source);
            return (AcceleratorSettings) XmlFiles.toSource(reader, createXmlMapping(), DescriptionErrorHandler.getInstance());
        } catch (ClassCastException e) {
            IoErrorHandler.quarantineCorruptFile(e, source, log, fails);
        } catch (SettingsException e) {
            IoErrorHandler.quarantineCorruptFile(e, source, log, fails);
        } catch (XmlException e) {
            IoErrorHandler.quarantineCorruptFile(e, source, log, fails);
        } catch (FileNotFoundException e) {
            IoErrorHandler.logMissingFile(e, source, log);
        }
        return new AcceleratorSettings();
    }


    /** config of the keymap for the text compare view */
    private final AppSettings fileCompareAccelerators;

    /** config of the keymap for the text merge view */
    private final AppSettings fileMergeAccelerators;

    /** config of the keymap for the directory compare view */
    private final AppSettings directoryCompareAccelerators;



    /**
     * Creates a collection of application keymaps to configure.
     * To retrieve an object of this type, use {@link #load(File, Set)}.
     */
    AcceleratorSettings(){
        fileCompareAccelerators = new AppSettings(FileCompareWindow.getActions());
        fileMergeAccelerators = new AppSettings(MergeView.getActionMap());
        directoryCompareAccelerators = new AppSettings(CompareWindowActions.getActionBindings());
    }


    /** @return a model to edit the keymap of the text compare view with */
    public AppSettings getFileCompareAccelerators() {
        return fileCompareAccelerators;
    }


    /** @return a model to edit the keymap of the text merge view with */
    public AppSettings getFileMergeAccelerators() {
        return fileMergeAccelerators;
    }


    /** @return a model to edit the keymap of the directory view with */
    public AppSettings getDirectoryCompareAccelerators() {
        return directoryCompareAccelerators;
    }


    /** Writes these settings to the specified file. */
    public void save(File target){
        try {
            XmlDocument writer = XmlFiles.readTree(this, "Accelerators", createXmlMapping());
            XmlFiles.writeTree(writer, target, "UTF-8");
        } catch (IOException e) {
            Log2.logException(e);
        } catch (SettingsException e) {
            Log2.logException(e);
        }
    }






    /**
     * The top-level element is registered under "AllAccelerators", and the keymap types come from
     * KeymapSettings. Load and save both build this mapping, so it must match the names already
     * written to disk.
     */
    private static ConfigurationNode createXmlMapping(){
        ClassRegistry registry = new ClassRegistry();
        registry.register("AllAccelerators", AcceleratorSettings.class, new AcceleratorSettingsFactory());
        KeymapSettings.registerTypes(registry);
        return registry;
    }






    /** Restores the keymap stored under the specified key, if any, into <tt>target</tt>. */
    private static void loadAccelerator(Settings source, String key, AppSettings target, KeyBindings manager) throws SettingsException {
        Log2.checkNotNull(target);

        // A missing key leaves the target keymap at its defaults instead of failing.
        KeymapSettings section = (KeymapSettings) source.getPersistable(key, null);
        if (section != null) {
            section.restoreTo(manager, target);
        }
    }


    /** Stores the keymap under the specified key. */
    private static void saveAccelerator(SettingsWriter section, String key, AppSettings accelerators, KeyBindings manager){
        // A null keymap is written as null, which clears the entry.
        Persistable value = (accelerators == null ? null : new KeymapSettings(accelerators, manager));
        section.setPersistable(key, value);
    }


    /** @see Persistable#save */
    public void save(SettingsWriter section){
        // These keys are the ones load reads, so renaming one here drops the saved keymap on the
        // next load.
        saveAccelerator(section, "fileCompareAccelerators", fileCompareAccelerators, FileCompareWindow.getActionManager());
        saveAccelerator(section, "fileMergeAccelerators", fileMergeAccelerators, MergeView.getActionManager());
        saveAccelerator(section, "directoryCompareAccelerators", directoryCompareAccelerators, CompareWindowActions.getActionMap());
    }


    /** @see Persistable#load */
    public void load(Settings section) throws SettingsException {
        loadAccelerator(section, "fileCompareAccelerators", fileCompareAccelerators, FileCompareWindow.getActionManager());
        loadAccelerator(section, "fileMergeAccelerators", fileMergeAccelerators, MergeView.getActionManager());
        loadAccelerator(section, "directoryCompareAccelerators", directoryCompareAccelerators, CompareWindowActions.getActionMap());
    }


}
