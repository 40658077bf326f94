package nortania;

import java.util.List;

/**
 * Gives the current profile and the list of all stored profiles.
 */
public interface ProfileProvider {
    /**
     * The profile in use; getProfiles lists every stored one.
     */
    Profile getProfile();

    List getProfiles();
}
