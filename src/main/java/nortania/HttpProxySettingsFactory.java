/*
 * Creates a new ProxySettings instance on each call to create.
 */
package nortania;

final class HttpProxySettingsFactory implements Creator {
    public final Persistable create() {
        return new ProxySettings();
    }
}
