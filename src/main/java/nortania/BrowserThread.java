/*
 * Runs one browser command with the URL on its own thread, so waiting for the browser process does
 * not block the caller.
 */
package nortania;

final class BrowserThread extends Thread
{
    private String browser;
    private String url;

    BrowserThread(String browser, String url)
    {
        super();
        this.browser = browser;
        this.url = url;
    }

    @Override
    public final void run()
    {
        BrowserLauncher2.runCommand(browser, url);
    }
}
