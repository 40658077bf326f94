/*
 * Runnable that starts the action chosen by the launcher's launchInfo: a two-file comparison shown
 * after the splash window, a comparison through openFileComparison, a three-way merge using a base
 * file, or otherwise the main window.
 */
package nortania;

import java.io.File;

final class OpenTask implements Runnable {
    private Application application;
    private NortaNiaLauncher launcher;

    OpenTask(NortaNiaLauncher launcher, Application application) {
        this.launcher = launcher;
        this.application = application;
    }

    @Override
    public final void run() {
        // The checks run in this order and the first that holds wins, so a launch info that is
        // both left-only and a directory pair is handled as a file comparison.
        if (this.launcher.launchInfo.isLeftOnly()) {
            SplashWindow.show();
            this.application.compareFiles((File) this.launcher.launchInfo.getLeftFile(), (File) this.launcher.launchInfo.getRightFile(), (AppConfig) null);
        } else if (this.launcher.launchInfo.isDirectoryPair()) {
            this.application.openFileComparison(this.launcher.launchInfo.getLeftFile(), this.launcher.launchInfo.getRightFile());
        } else if (this.launcher.launchInfo.needsCheck()) {
            this.application.mergeFiles(this.launcher.launchInfo.getLeftFile(), this.launcher.launchInfo.getRightFile(), this.launcher.launchInfo.getBaseFile());
        } else {
            this.application.showMainWindow(this.launcher.launchInfo);
        }

    }
}
