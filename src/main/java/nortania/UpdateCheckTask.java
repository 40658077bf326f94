/*
 * Runs one update check over a list of release descriptions, with settings.prefs as the state both
 * steps read and write. It records the check time, then looks for the latest release for this
 * installation. If that release is newer and the check is manual or the release is not suppressed,
 * it stores it with a reminder ten days out and shows the update dialog; otherwise a manual check
 * gets a "no newer version" message. It then shows each announcement from findAnnouncements and
 * advances the stored latest-info date.
 */
package nortania;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

final class UpdateCheckTask implements Runnable
{
    UpdateCheckTask(AutoUpdateChecker settings_,
                    List versions_) {
        this.settings = settings_;
        this.versions = versions_;
    }

    public final void run() {
        final Date now = new Date();
        // The check time is stored before any lookup, so even a failing lookup counts as a check.
        settings.prefs.setLastCheckTime(now);

        final BuildInfo2 newTitle = AutoUpdateChecker.findLatestRelease(
                versions, settings.installation);

        //show the notification
        if (newTitle != null
            && !AutoUpdateChecker.isInstalledOrOlder(settings.installation, newTitle)
            && (settings.manual
                || !AutoUpdateChecker.isSuppressed(newTitle, settings.prefs, settings.installation)))
        {
            AutoUpdateChecker.LOG.info("Newer version " + newTitle.getTitle() + " found.");
            settings.prefs.setKnownLatestVersion(newTitle.getDate());

            // 10 days from now
            final Date expires = new Date(
                    now.getTime() + 864000000L);
            settings.prefs.setKnownLatestVersionNextRemindTime(expires);
            AutoUpdateChecker.showUpdateDialog(settings, newTitle, true);
        } else {
            AutoUpdateChecker.LOG.info("No newer version found.");
            // Only a manual check reports that nothing was found; an automatic one stays silent.
            if (settings.manual) {
                ErrorDialogs.showMessage("Check for New Version",
                                         "No newer version found.",
                                         "You are already using the latest version.",
                                         settings.owner);
            }
        }

        //show the infos released after the last notified one
        final List infos = AutoUpdateChecker.findAnnouncements(versions,
                                             settings.prefs.getKnownLatestInfo(),
                                             settings.installation);
        for (Iterator iterator = infos.iterator();
             iterator.hasNext(); )
        {
            final BuildInfo2 info = (BuildInfo2) iterator.next();
            // The stored date only moves forward: an announcement older than the stored date
            // leaves it unchanged but is still shown.
            if (settings.prefs.getKnownLatestInfo() == null ||
                settings.prefs.getKnownLatestInfo().before(info.getDate())) {
                settings.prefs.setKnownLatestInfo(info.getDate());
            }
            AutoUpdateChecker.LOG.info("New info " + info + " found.");
            AutoUpdateChecker.showUpdateDialog(settings, info, false);
        }
    }

    private List versions;
    /**
     * Provides the preferences, the installation, the manual flag and the owner window used
     * throughout run.
     */
    private AutoUpdateChecker settings;
}
