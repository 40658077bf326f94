/*
 * Creator that returns a fresh WindowState on every create call.
 */
package nortania;

final class WindowSettingsFactory implements Creator {
    public final Persistable create() {
        return new WindowState();
    }
}
