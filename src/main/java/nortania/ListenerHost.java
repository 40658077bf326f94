package nortania;

import org.jetbrains.annotations.Nullable;

/**
 * Result of a license status check.
 */
public abstract class ListenerHost {
    private final boolean blocking;
    private final License license;
    private final boolean notifying;

    /**
     * Each status decides which handler callback, if any, is invoked.
     */
    public abstract void accept(ResultHandler client);

    /**
     * Create new listener.
     */
    ListenerHost(License license, boolean autolink, boolean alert) {
        this.license = license;
        // blocking takes the autolink argument and notifying takes alert.
        this.blocking = autolink;
        this.notifying = alert;
    }

    /**
     * Obtain edition information from host.
     *
     * @return a valid License object, or null if the license was either invalid or outdated.
     */
    @Nullable
    public final License getLicense() {
        // Null for the expired and upgrade-required statuses.
        return license;
    }

    /**
     * Determine whether to display a message.
     */
    public final boolean isNotifying() {
        return this.notifying;
    }

    /**
     * Determine whether passive action is warranted.
     */
    public final boolean isBlocking() {
        return this.blocking;
    }
}
