// Stand-in for the macOS application-menu bridge: it hands the About, Preferences, Quit and
// dock re-open events of java.awt.Desktop to the program's handler.
package com.syntevo.sc.application.macosx;

import java.awt.Desktop;
import java.awt.desktop.AppReopenedListener;

public class ScMacOsXApplicationEventManager {
    public static void registerMacOsXApplication(final ScMacOsXApplicationEventHandler handler) {
        if (!Desktop.isDesktopSupported()) {
            return;
        }
        Desktop desktop = Desktop.getDesktop();
        if (desktop.isSupported(Desktop.Action.APP_ABOUT)) {
            desktop.setAboutHandler(e -> handler.handleAbout());
        }
        if (desktop.isSupported(Desktop.Action.APP_PREFERENCES)) {
            desktop.setPreferencesHandler(e -> handler.handlePreferences());
        }
        if (desktop.isSupported(Desktop.Action.APP_QUIT_HANDLER)) {
            desktop.setQuitHandler((e, response) -> {
                if (handler.handleQuit()) {
                    response.performQuit();
                } else {
                    response.cancelQuit();
                }
            });
        }
        if (desktop.isSupported(Desktop.Action.APP_EVENT_REOPENED)) {
            desktop.addAppEventListener((AppReopenedListener) e -> handler.handleReOpen());
        }
    }
}
