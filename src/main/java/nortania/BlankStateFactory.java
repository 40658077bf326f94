/*
 * Creator that returns a new PreferencesSettings on every create call.
 */
package nortania;

final class BlankStateFactory implements Creator {
    public final Persistable create() {
        return new PreferencesSettings();
    }
}
