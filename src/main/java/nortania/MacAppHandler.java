/*
 * Answers macOS application events for the Application: about shows the license manager's about
 * dialog, preferences runs a PreferencesAction built once in the constructor, and quit returns
 * whether tryCloseAll closed every window. Reopen opens the main window with no command line only
 * when no frames exist, returning true in that case and false otherwise. The display configuration
 * is taken from AppContext.instance once, at construction.
 */
package nortania;

import com.syntevo.sc.application.macosx.ScMacOsXApplicationEventHandler;

import java.util.Collection;

final class MacAppHandler implements ScMacOsXApplicationEventHandler {
    private Application application;
    private final AppConfig config;
    private final BaseAction preferencesAction;

    MacAppHandler(NortaNiaLauncher launcher, Application application) {
        this.application = application;
        this.config = AppContext.instance.getGlobalDisplayer();
        this.preferencesAction = new PreferencesAction(this.application, this.config);
    }

    @Override
    public final void handleAbout() {
        this.application.getLicenseManager().showAbout(this.config);
    }

    @Override
    public final void handlePreferences() {
        this.preferencesAction.perform();
    }

    @Override
    public final boolean handleQuit() {
        return this.application.getLazyValue().tryCloseAll();
    }

    @Override
    public final boolean handleReOpen() {
        Collection windows = this.application.getLazyValue().getFrames();
        if (windows.size() > 0) {
            return false;
        } else {
            this.application.showMainWindow((CommandLine) null);
            return true;
        }
    }
}
