package nortania;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * The saved directory compare profiles, with the one used last.
 */
public final class Profiles implements Persistable {

    /** A logging object to add entries to. */
    private static final Log log = LogManager.getLog("nortania.profiles");


    /**
     * Loads the profiles from the specified file.
     * If the file can't be read, an empty profile list is returned.
     * @param source the file to read
     * @param fails passed to the error handler for unreadable files
     * @return the loaded or an empty profile list
     */
    public static Profiles load(File source, Set fails){
        try {
            XmlDocument reader = XmlFiles.readTreeFile(source);
            // The cast fails when the root is not a profile list; that is handled like a corrupt
            // file.
            return (Profiles) XmlFiles.toSource(reader, createXmlBinding(), DescriptionErrorHandler.getInstance());
        } catch (ClassCastException e) {
            IoErrorHandler.quarantineCorruptFile(e, source, log, fails);
        } catch (SettingsException e) {
            IoErrorHandler.quarantineCorruptFile(e, source, log, fails);
        } catch (XmlException e) {
            IoErrorHandler.quarantineCorruptFile(e, source, log, fails);
        } catch (FileNotFoundException e) {
            // A missing file is only logged, not quarantined, and an empty list follows.
            IoErrorHandler.logMissingFile(e, source, log);
        }
        // Every failure ends here, so callers never get null.
        return new Profiles();
    }


    /** Writes these profiles to the specified file. */
    public void save(File target){
        try {
            // Uses the same binding as load, so the saved file can be read back.
            XmlDocument writer = XmlFiles.readTree(this, "Projects", createXmlBinding());
            XmlFiles.writeTree(writer, target, "UTF-8");
        } catch (IOException e) {
            Log2.logException(e);
        } catch (SettingsException e) {
            Log2.logException(e);
        }
    }


    /**
     * Binds the profile list and everything a profile holds, so that profile settings can also be
     * stored or cloned on their own.
     */
    public static ConfigurationNode createXmlBinding(){
        ClassRegistry mappings = new ClassRegistry();
        // These names are written to the file, and load maps them back to the classes.
        mappings.register("Profiles", Profiles.class, new ProfilesFactory());
        mappings.register("Profile", Profile.class, new ProfileFactory());
        mappings.register("ProfileSettings", ProfileSettings.class, new ProfileSettingsFactory());
        mappings.register("DirectoryComparisonSettings", CompareSettings.class, new CompareSettingsCreator());
        mappings.register("DirectoryFilters", DirectoryFilters.class, new DirectoryFiltersFactory());
        mappings.register("EncodingSettings", EncodingSettings.class, new EncodingSettingsFactory());
        mappings.register("SyncCheckPoint", SyncCheckPoint.class, new SyncCheckPointFactory());
        return mappings;
    }


    /** the saved profiles */
    private final List profiles = new ArrayList();

    /** the saved profile opened last, or <tt>null</tt> */
    private Profile lastRecentlyUsedProfile;


    /** Returns the saved profiles; the list can't be modified. */
    public List getProfiles(){
        return Collections.unmodifiableList(profiles);
    }


    public Profile getLastRecentlyUsedProfile(){
        return lastRecentlyUsedProfile;
    }


    /**
     * Remembers the profile opened last. A profile that is not saved, or <tt>null</tt>, clears it,
     * so only a saved profile is ever offered again.
     */
    public void setLastRecentlyUsedProfile(Profile profile){
        lastRecentlyUsedProfile = profiles.contains(profile) ? profile : null;
    }


    /**
     * Creates an unsaved profile for the two directories with a copy of the given settings, so
     * that changing the profile's settings leaves the given ones (the defaults or those of another
     * profile) as they are.
     */
    public Profile createProfile(File left, File right, ProfileSettings settings){
        // The copy goes through this binding, so only what the settings save is copied.
        ProfileSettings copy = (ProfileSettings) new ObjectCloner(settings, createXmlBinding(), (byte) 0).getResult();
        return new Profile(left, right, copy);
    }


    /** Stores the profile among the saved profiles. */
    public void addProfile(Profile profile){
        // Null is refused; duplicates are not checked, so one profile can be added twice.
        profiles.add(Log2.checkNotNull(profile));
    }


    /** Removes the profile from the saved profiles; it is forgotten as the last used one too. */
    public void removeProfile(Profile profile){
        // List.remove takes out only the first equal occurrence.
        profiles.remove(profile);
        // Identity compare here, while setLastRecentlyUsedProfile checks membership with equals.
        if (lastRecentlyUsedProfile == profile) {
            lastRecentlyUsedProfile = null;
        }
    }


    /** @see Persistable#save */
    public void save(SettingsWriter settings){
        settings.setCollectionOrDefault("profiles", profiles);
        settings.setPersistableOrDefault("lastRecentlyUsedProfile", lastRecentlyUsedProfile);
    }


    /** @see Persistable#load */
    public void load(Settings settings) throws SettingsException {
        // Reads into the existing list rather than replacing it.
        settings.getCollectionOrDefault("profiles", profiles);
        lastRecentlyUsedProfile = (Profile) settings.getPersistableOrDefault("lastRecentlyUsedProfile",
                lastRecentlyUsedProfile);
    }
}
