/*
 * Decides whether an update check should run and, if so, hands the receiver a new
 * AutoUpdateChecker built from the stored URL, handler, last check time, version, settings and
 * label. With the enabled argument false, the call is skipped when this object's flag or the
 * settings disable checks, or when the settings' interval has not expired since their last check
 * time. With the argument true, only this object's flag can stop it, and a message dialog explains
 * why.
 */
package nortania;

import java.net.URL;
import java.util.Date;

public class UpdateCheck {
    private UpdateCheckSettings settings;
    private Date lastCheck;
    private String currentVersion;
    private String label;
    private URL url;
    private BuildInfo handler;
    private boolean enabled;

    public UpdateCheck(URL url, BuildInfo handler, boolean enabled, Date lastCheck, String currentVersion, UpdateCheckSettings settings, String label) {
        this.url = (URL) Log2.checkNotNull(url);
        this.handler = (BuildInfo) Log2.checkNotNull(handler);
        this.enabled = enabled;
        this.label = (String) Log2.checkNotNull((Object) label);
        this.lastCheck = lastCheck;
        this.currentVersion = currentVersion;
        this.settings = (UpdateCheckSettings) Log2.checkNotNull(settings);
    }

    public final void check(boolean enabled, AppConfig config, Receiver receiver) {
        if (!enabled) {
            // Argument false: stop silently when this object's flag is off, and log a reason and
            // stop when the settings are disabled or the last check is within the interval.
            if (!this.enabled) {
                return;
            }
            if (!this.settings.isEnabled()) {
                AutoUpdateChecker.LOG.info("Update Check disabled.");
                return;
            } else if (!SyncPeriod.isExpired(this.settings.getLastCheckTime(), this.settings.getCheckInterval())) {
                AutoUpdateChecker.LOG.info("Last Update Check too early.");
                return;
            }
        } else if (!this.enabled) {
            ErrorDialogs.showMessage("Update Check", "Update Check has been disabled in the system properties.", (String) null, config);
            return;
        }
        // The enabled argument is passed through to the checker along with the config.
        receiver.receive(new AutoUpdateChecker(this.url, this.handler, this.lastCheck, this.currentVersion, enabled, config, this.settings, this.label));
    }

    public UpdateCheck() {
    }
}
