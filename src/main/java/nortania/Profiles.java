package nortania;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The saved directory compare profiles, with the one used last.
 */
public final class Profiles implements Persistable {

    /**
     * Binds the profile list and everything a profile holds, so that profile settings can also be
     * stored or cloned on their own.
     */
    public static ConfigurationNode createXmlBinding(){
        ClassRegistry mappings = new ClassRegistry();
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
     * Creates an unsaved profile for the two directories with the given settings.
     */
    public Profile createProfile(File left, File right, ProfileSettings settings){
        return new Profile(left, right, settings);
    }


    /** @see Persistable#save */
    public void save(SettingsWriter settings){
        settings.setCollectionOrDefault("profiles", profiles);
        settings.setPersistableOrDefault("lastRecentlyUsedProfile", lastRecentlyUsedProfile);
    }


    /** @see Persistable#load */
    public void load(Settings settings) throws SettingsException {
        settings.getCollectionOrDefault("profiles", profiles);
        lastRecentlyUsedProfile = (Profile) settings.getPersistableOrDefault("lastRecentlyUsedProfile",
                lastRecentlyUsedProfile);
    }
}
