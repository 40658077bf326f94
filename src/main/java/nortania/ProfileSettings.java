package nortania;

/**
 * The compare settings stored with a directory compare profile.
 */
public final class ProfileSettings {
}
