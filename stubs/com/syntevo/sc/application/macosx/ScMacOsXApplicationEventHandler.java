// Stand-in for the macOS application-menu bridge's handler type, shaped by MacAppHandler.
package com.syntevo.sc.application.macosx;

public interface ScMacOsXApplicationEventHandler {
    void handleAbout();

    void handlePreferences();

    /**
     * @return false to cancel the quit
     */
    boolean handleQuit();

    /**
     * @return true if the handler opened a window itself
     */
    boolean handleReOpen();
}
