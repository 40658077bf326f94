/*
 * Persistable settings for automatic update checks. They hold an enabled flag, four optional
 * dates, a check interval and nested proxy settings. createSettings builds a ClassRegistry that
 * maps the name UpdateAutoCheckSettings to this class, then merges in the proxy configuration.
 * save writes each field under its own key. load reads the same keys back, passing each field's
 * current value as the default. The interval and the proxy are never handed out as null, because
 * their getters fill in WEEKLY or a new ProxySettings.
 */
package nortania;

import java.util.Date;

public final class UpdateCheckSettings implements Persistable {
	
	public static ConfigurationNode createSettings()
    {
        ClassRegistry root = new ClassRegistry();

        root.register("UpdateAutoCheckSettings", UpdateCheckSettings.class, new UpdateCheckSettingsCreator());
        root.mergeFrom(ProxySettings.createConfiguration());

        return root;
    }

	/**
	 * Starting values, kept until load replaces them: enabled, weekly checks, no dates and no
	 * proxy.
	 */
	private boolean enabled = true;
	private Date knownLatestVersion;
	private Date knownLatestVersionNextRemindTime;
	private Date knownLatestInfo;
	private Date lastCheckTime;
	private SyncPeriod checkInterval = SyncPeriod.WEEKLY;
	private ProxySettings proxy;

	public final boolean isEnabled() {
		return enabled;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public final Date getKnownLatestVersion() {
		return knownLatestVersion;
	}

	public final void setKnownLatestVersion(Date latestVersion) {
		this.knownLatestVersion = latestVersion;
	}

	public final Date getKnownLatestVersionNextRemindTime() {
		return knownLatestVersionNextRemindTime;
	}

	public final void setKnownLatestVersionNextRemindTime(Date reminderVersionTime) {
		this.knownLatestVersionNextRemindTime = reminderVersionTime;
	}

	public final Date getKnownLatestInfo() {
		return knownLatestInfo;
	}

	public final void setKnownLatestInfo(Date info) {
		this.knownLatestInfo = info;
	}

	public final Date getLastCheckTime() {
		return lastCheckTime;
	}

	public final void setLastCheckTime(Date lastCheckTime) {
		this.lastCheckTime = lastCheckTime;
	}

	public final SyncPeriod getCheckInterval() {
		if (checkInterval == null)
        {
            // A null interval is reset to WEEKLY here, so callers always get a value.
            checkInterval = SyncPeriod.WEEKLY;
        }
        
        if (checkInterval == null)
        {
        	throw new IllegalStateException("@NotNull method must not return null");
        }
        else
        {
            return checkInterval;
        }
	}

	public final void setCheckInterval(SyncPeriod checkInterval) {
		if (checkInterval == null)
        {
			// Null is rejected, so the field can only become null through load.
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        else
        {
            this.checkInterval = checkInterval;
            return;
        }
	}

	public final ProxySettings getProxy() {
		if (proxy == null)
        {
            // Created lazily; save goes through this getter, so a proxy entry is always written.
            proxy = new ProxySettings();
        }

        if (proxy == null)
        {
        	throw new IllegalStateException("@NotNull method must not return null");
        }
        else
        {
            return proxy;
        }
	}

	public final void save(SettingsWriter writer) {
		if (writer == null)
        {
			// A null writer is rejected before anything is written.
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        else
        {
            writer.setBoolean("enabled", enabled);
            // Each date goes to TeeLogFactory.putDate with its key; null dates are passed as they
            // are.
            TeeLogFactory.putDate(writer, "knownLatestVersion", knownLatestVersion);
            TeeLogFactory.putDate(writer, "knownLatestVersionNextRemindTime", knownLatestVersionNextRemindTime);
            TeeLogFactory.putDate(writer, "knownLatestInfo", knownLatestInfo);
            TeeLogFactory.putDate(writer, "lastCheckTime", lastCheckTime);
            // The interval is stored by its getName value, and a null interval is written as a
            // null string.
            writer.setString("checkInterval", checkInterval == null ? null : checkInterval.getName());
            writer.setPersistable("proxy", getProxy());
            return;
        }
	}

	public final void load(Settings settings) throws SettingsException {
		if (settings == null)
        {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }

        // Each field's current value is passed as the default for its key.
        enabled = settings.getBoolean("enabled", enabled);
        knownLatestVersion = TeeLogFactory.getDate(settings, "knownLatestVersion", knownLatestVersion);
        knownLatestVersionNextRemindTime = TeeLogFactory.getDate(settings, "knownLatestVersionNextRemindTime", knownLatestVersionNextRemindTime);
        knownLatestInfo = TeeLogFactory.getDate(settings, "knownLatestInfo", knownLatestInfo);
        lastCheckTime = TeeLogFactory.getDate(settings, "lastCheckTime", lastCheckTime);
        // Passed the current interval and the full SyncPeriod list.
        checkInterval = (SyncPeriod) TeeLogFactory.getNode(settings, "checkInterval", checkInterval, SyncPeriod.listAll());
        // Any proxy held before is dropped here.
        proxy = (ProxySettings) settings.getPersistable("proxy", (Persistable) null);
        if (proxy == null)
        {
        	// If no proxy is read back, a new ProxySettings is created and loaded from this same
        	// settings object rather than from a nested one.
        	getProxy().load(settings);
        }
	}

}
