package nortania;

/**
 * Stores network proxy information such as proxy host and credentials if the
 * connection is not direct or a proxy requires password authentication.
 */
public final class ProxySettings implements Persistable {
    
    /**
     * The host name or IP address to define the proxy's location.
     */
    private String proxyHost;
    /**
     * The port number (default 3128) to connect like "proxy:port".
     */
    private int proxyPort = 3128;
    /**
     * The name to use for standard user authentication.
     */
    private String proxyUser;
    /**
     * The password associated to the {@linkplain #proxyUser rpoxy user name}
     * to enter if authentication is required.
     */
    private String proxyPassword;

    /**
     * Creates the descriptor that registers the proxy settings under their
     * persistence name.
     *
     * @return the descriptor for network settings
     */
    public static ConfigurationNode createConfiguration() {
        // Kept apart from Profiles.createXmlBinding; proxy settings are stored with their own
        // binding.
        ClassRegistry network = new ClassRegistry();
        // The string is the persistence name for the class and its factory.
        network.register("HttpProxySettings", ProxySettings.class,
                new HttpProxySettingsFactory());
        return network;
    }

    /**
     * Retrieves the proxy server's name or IP string.
     *
     * @return the first part of the tunnel
     * @see #setProxyHost(String)
     */
    public final String getProxyHost() {
        // Null when no proxy is set.
        return proxyHost;
    }

    /**
     * Retrieves the port used to connect to the proxy server.
     *
     * @return the proxy port
     * @see #setProxyPort(int)
     */
    public final int getProxyPort() {
        // 3128 until set or loaded; may hold any int, including zero or negative values.
        return proxyPort;
    }

    /**
     * Retrieves the user name to authenticate against the proxy server if
     * required.
     *
     * @return the same user name without any URL syntax addons
     * @see #setProxyUser(String)
     */
    public final String getProxyUser() {
        // Null when no authentication is used.
        return proxyUser;
    }

    /**
     * Retrieves the stored password.
     *
     * @return the clear password
     * @see #setProxyPassword(String)
     */
    public final String getProxyPassword() {
        // Null when never set or loaded; returned as stored.
        return proxyPassword;
    }

    /**
     * Sets the proxy server's name or IP string.
     *
     * @param proxyHost the first part of the tunnel
     * @see #getProxyHost()
     */
    public final void setProxyHost(String proxyHost) {
        // Null means no proxy; TextDetector stores null when the proxy is off and selects its
        // check box from it.
        this.proxyHost = proxyHost;
    }

    /**
     * Provides the port number used to connect to the proxy server.
     *
     * @param proxyPort the proxy port
     * @see #getProxyPort()
     */
    public final void setProxyPort(int proxyPort) {
        // Not validated; any int is kept and saved.
        this.proxyPort = proxyPort;
    }

    /**
     * Provides the user name to authenticate against the proxy server if
     * required.
     *
     * @param proxyUser the same user name without any URL syntax addons
     * @see #getProxyUser()
     */
    public final void setProxyUser(String proxyUser) {
        // Null means no authentication; TextDetector selects its check box from it.
        this.proxyUser = proxyUser;
    }

    /**
     * Stores the clear password in memory.
     *
     * @param proxyPassword the password associated to the proxy user name
     * @see #getProxyPassword()
     */
    public final void setProxyPassword(String proxyPassword) {
        // Stored as given; null and empty strings are kept as they are.
        this.proxyPassword = proxyPassword;
    }

    public final void save(SettingsWriter writer) {
        // Throws IllegalArgumentException for a null writer before anything is written.
        if (writer == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }

        // The key names must match those read in load.
        writer.setString("proxyHost", proxyHost);

        // Port numbers are not validated.
        writer.setInt("proxyPort", proxyPort);
        // Written like the host, so a null user is saved the same way a null host is.
        writer.setString("proxyUser", proxyUser);

        // The password is written unchanged, as clear text.
        writer.setString("proxyPassword", proxyPassword);
    }

    public final void load(Settings settings) throws SettingsException {
        // Same null check as save; nothing is read from null settings.
        if (settings == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }

        // A missing key keeps the current value, so settings that hold only some keys override
        // just those.
        proxyHost = settings.getString("proxyHost", proxyHost);
        // A loaded port replaces the default 3128; a missing key keeps it.
        proxyPort = settings.getInt("proxyPort", proxyPort);
        proxyUser = settings.getString("proxyUser", proxyUser);
        proxyPassword = settings.getString("proxyPassword",
                proxyPassword);
    }

}
