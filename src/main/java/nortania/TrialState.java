package nortania;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

/**
 * Tracks the status of the trial license.
 */
public final class TrialState implements Persistable {
    /**
     * Long.MIN_VALUE marks an inactive trial. 0, the value of a fresh object, marks an unset one
     * (see isUnset).
     */
    private long freeUpdatesEnd;
    private long renewalTime;

    /**
     * Determine the edition name for the given trial state and license.
     */
    public static String getEdition(TrialState trial, License license) {
        // Any active trial overrides the license edition.
        if (trial == null || license == null) return null;
        if (trial.getFreeUpdatesUntil() != null)
            return "commercial-demo";
        return license.getEdition();
    }

    /**
     * Return end of the trial's free updates period, or null if the trial is inactive.
     */
    public final Date getFreeUpdatesUntil() {
        if (this.freeUpdatesEnd == Long.MIN_VALUE) return null;
        return new Date(this.freeUpdatesEnd);
    }

    /**
     * Activate or deactivate the trial.
     */
    public final void setTrialActive(boolean active) {
        if (active) {
            // 30 * 24 * 3600000L = 2,592,000,000 ms. The long literal keeps the product out of int
            // range; as an int it would overflow.
            long now = System.currentTimeMillis();
            // The free updates period is 30 days.
            this.freeUpdatesEnd = now + 30 * 24 * 3600000L;
            // The renewal period is 15 days.
            this.renewalTime = now + 15 * 24 * 3600000L;
        } else {
            this.renewalTime = this.freeUpdatesEnd = Long.MIN_VALUE;
        }
    }

    /**
     * Determine whether the trial is active and outside its free updates period.
     * A non-active trial is never reported as expired.
     */
    public final boolean isFreeUpdatesExpired() {
        long time;
        if (this.freeUpdatesEnd == Long.MIN_VALUE)
            return false;
        time = System.currentTimeMillis();
        // Also reports expired when the clock is earlier than 30 days before the end, so the valid
        // window is [end - 30 days, end].
        if (time <= this.freeUpdatesEnd && time >= this.freeUpdatesEnd - 30 * 24 * 3600000L)
            return false;
        return true;
    }

    /**
     * Determine whether the trial has expired.
     * An unset trial state will always report false.
     */
    public final boolean isUpgradeRequired() {
        if (this.isFreeUpdatesExpired() && !isUnset())
            return true;
        return false;
    }

    /**
     * Determine whether check for renewal is needed.
     * A non-active trial will always report false.
     */
    public final boolean isRenewalExpired() {
        long time;
        if (this.renewalTime == Long.MIN_VALUE)
            return false;
        time = System.currentTimeMillis();
        // The same window check over 15 days before the renewal time.
        if (time <= this.renewalTime && time >= this.renewalTime - 15 * 24 * 3600000L)
            return false;
        return true;
    }

    /**
     * Postpone renewal check by one day.
     */
    public final void extendRenewal() {
        // Sets an absolute deadline one day from now. That lies within the 15-day window that
        // isRenewalExpired checks.
        this.renewalTime = System.currentTimeMillis() + 24 * 3600000L;
    }

    /**
     * Determine whether the state has not been initialized.
     */
    public final boolean isUnset() {
        // Only a state that has never been set or loaded holds 0.
        if (this.freeUpdatesEnd == 0L || this.renewalTime == 0L)
            return true;
        return false;
    }

    /**
     * Save trial state variables.
     */
    public final void save(@NotNull SettingsWriter w) {
        w.setLong("eUT", this.freeUpdatesEnd);
        w.setLong("nRT", this.renewalTime);
    }

    /**
     * Load trial state variables.
     */
    public final void load(@NotNull Settings s) throws SettingsException {
        // Missing keys keep the current values.
        this.freeUpdatesEnd = s.getLong("eUT", this.freeUpdatesEnd);
        this.renewalTime = s.getLong("nRT", this.renewalTime);
    }
}
