/*
 * Creator registered by FindObjectSettings.createSettings; each create call returns a new
 * FindObjectSettings.
 */
package nortania;

final class SettingsFactory implements Creator {
    @Override
    public Persistable create() {
        return new FindObjectSettings();
    }
}
