package nortania;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Set;

public final class PreferencesSettings implements Persistable {

    /** logging object controlling debugging output */
    private static final Log log = LogManager.getLog("nortania.preferences");


    /**
     * Loads the preferences from the specified file.
     * If the file can't be read, default preferences are returned.
     * @param source the file to read
     * @param fails passed to the error handler for unreadable files
     * @return the loaded or default preferences
     */
    public static PreferencesSettings load(File source, Set fails){
        try {
            XmlDocument reader = XmlFiles.readTreeFile(source);
            return (PreferencesSettings) XmlFiles.toSource(reader, createXmlMapping(), DescriptionErrorHandler.getInstance());
        } catch (SettingsException e) {
            IoErrorHandler.quarantineCorruptFile(e, source, log, fails);
        } catch (XmlException e) {
            IoErrorHandler.quarantineCorruptFile(e, source, log, fails);
        } catch (FileNotFoundException e) {
            IoErrorHandler.logMissingFile(e, source, log);
        }
        return new PreferencesSettings();
    }








    /** persisted list settings */
    private TrialState listSettings;

    /** time at which the next reminder is due */
    private long nextRemindAt;

    /** persisted window states for the windows of this application */
    private WindowStates windowBounds;

    /** the persisted global text settings */
    private TextSettings globalTextSettings;

    /** settings for the default text view */
    private CompareSettings3 defaultTextView;

    /** directory compare settings */
    private DirectorySettings directoryCompareSettings;

    /** update check settings */
    private UpdateCheckSettings updateCheckSettings;

    /** persisted proxy settings */
    private ProxySettings proxySettings;

    /** persisted date format settings */
    private DateFormatSettings dateFormatSettings;




    /**
     * Creates preferences with default settings.
     * Use {@link #load(File, Set)} to retrieve persisted preferences.
     */
    PreferencesSettings(){}



    // === setters and getters ===



    /**
     * Gets the window states of this application.
     * @return the window bounds
     */
    public WindowStates getWindowBounds(){
        if (windowBounds == null) windowBounds = new WindowStates();
        return windowBounds;
    }


    /** @return the global text settings */
    public TextSettings getGlobalTextSettings(){
        if (globalTextSettings == null) globalTextSettings = new TextSettings();
        return globalTextSettings;
    }


    /** @return the settings of the default text view */
    public CompareSettings3 getDefaultTextView(){
        if (defaultTextView == null) defaultTextView = new CompareSettings3();
        return defaultTextView;
    }


    /** @return the maximum number of history entries */
    public int getMaxHistoryEntries() {
        return maxHistoryEntries;
    }


    /** @return the proxy settings */
    public ProxySettings getProxySettings() {
        if (proxySettings == null) proxySettings = new ProxySettings();
        return proxySettings;
    }


    /** @return the date format settings */
    public DateFormatSettings getDateFormatSettings(){
        if (dateFormatSettings == null) dateFormatSettings = new DateFormatSettings();
        return dateFormatSettings;
    }


    /** @return the model editing preferences for list views */
    public TrialState getListSettings(){
        if (listSettings == null) listSettings =new TrialState();
        return listSettings;
    }


    /** @return the directory compare settings to load and edit */
    public DirectorySettings getDirectoryCompareSettings(){
        if (directoryCompareSettings == null) directoryCompareSettings = new DirectorySettings();
        return directoryCompareSettings;
    }


    /** @return the update check settings */
    public UpdateCheckSettings getUpdateCheckSettings() {
        if (updateCheckSettings == null) updateCheckSettings = new UpdateCheckSettings();
        return updateCheckSettings;
    }








    /** Writes these preferences to the specified file. */
    public void save(File target){
        try {
            XmlDocument writer = XmlFiles.readTree(this, "FileCompare-Settings", createXmlMapping());
            XmlFiles.writeTree(writer, target, "UTF-8");
        } catch (IOException e) {
            Log2.logException(e);
        } catch (SettingsException e) {
            Log2.logException(e);
        }
    }






    /**
     * These element names, including the short "L", must match existing preference files. The
     * extra names are registered so older sections still resolve.
     */
    public static ConfigurationNode createXmlMapping(){
        ClassRegistry registry = new ClassRegistry();
        registry.register("Preferences", PreferencesSettings.class, new BlankStateFactory());
        registry.register("WindowBounds", WindowStates.class, new WindowStateFactory());
        registry.register("Bounds", WindowState.class, new WindowSettingsFactory());
        registry.register("L", TrialState.class, new StateFactory());
        registry.mergeFrom(TextSettings.createSerializer());
        registry.mergeFrom(CompareSettings3.createStateTemplate());
        registry.mergeFrom(UpdateCheckSettings.createSettings());
        registry.mergeFrom(DateFormatSettings.createDescriptor());
        registry.mergeFrom(DirectorySettings.createDescriptor());

        // additional names known to the mapping
        registry.registerName("ScTextSettings");
        registry.registerName("FileCompareSettings");
        registry.registerName("FileMergeSettings");
        return registry;
    }






    /**
     * Checks whether the reminder is due, i.e. whether the current time
     * is outside the day before <tt>nextRemindAt</tt>.
     * @return <tt>true</tt> if the reminder should be shown
     */
    public boolean isRemindDue(){
        long now = System.currentTimeMillis();
        if (now > nextRemindAt) return true;
        if (now < nextRemindAt - 86400000L) return true;
        return false;
    }


    /** Schedules the next reminder one day from now */
    public void scheduleRemind(){
        nextRemindAt = System.currentTimeMillis() + 86400000L;
    }


    /** maximum capacity of the compare history */
    private int maxHistoryEntries = 10;






    /** @see Persistable#save */
    public void save(SettingsWriter section){
        section.setPersistable("windowBounds", getWindowBounds());
        section.setPersistable("globalTextComponent", getGlobalTextSettings());
        section.setPersistable("defaultTextView", getDefaultTextView());
        section.setLong("nextRemindAt", nextRemindAt);
        section.setPersistable("directoryCompare", directoryCompareSettings);
        section.setPersistable("list32", listSettings);
        section.setPersistable("updateCheck", updateCheckSettings);
        section.setPersistable("proxySettings", proxySettings);
        section.setPersistable("dateFormat", dateFormatSettings);
        section.setInt("maxHistoryEntries", maxHistoryEntries);
    }


    /** @see Persistable#load */
    public void load(Settings section) throws SettingsException {
        windowBounds = (WindowStates) section.getPersistable("windowBounds", null);
        globalTextSettings = (TextSettings) section.getPersistable("globalTextComponent", null);
        defaultTextView = (CompareSettings3) section.getPersistable("defaultTextView", null);
        nextRemindAt = section.getLong("nextRemindAt", nextRemindAt);
        directoryCompareSettings = (DirectorySettings) section.getPersistable("directoryCompare", null);
        listSettings = (TrialState) section.getPersistable("list32", null);
        updateCheckSettings = (UpdateCheckSettings) section.getPersistable("updateCheck", null);
        proxySettings = (ProxySettings) section.getPersistable("proxySettings", null);
        dateFormatSettings = (DateFormatSettings) section.getPersistable("dateFormat", null);
        maxHistoryEntries = section.getInt("maxHistoryEntries", maxHistoryEntries);
    }


}
