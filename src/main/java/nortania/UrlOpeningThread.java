/*
 * Worker thread that opens a URL, possibly through a proxy, via UrlOpener.openProxied and hands
 * the connection to a handler. It reports back only through its two holders: TRUE in resultHolder
 * on success, the IOException in errorHolder on failure. UrlOpener.openWithTimeout waits on it
 * with join and treats an unset result as a timeout.
 */
package nortania;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

final class UrlOpeningThread extends Thread {

    private URL url;
	private String proxyHost;
	private int proxyPort;
	private String proxyUser;
    private String proxyPassword;
	private ConnectionHandler handler;
	private ResultHolder resultHolder;
	private ResultHolder errorHolder;

	UrlOpeningThread(
            final String name, final URL url, final String proxyHost,
            final int proxyPort, final String proxyUser,
            final String proxyPassword, final ConnectionHandler handler,
            final ResultHolder resultHolder, final ResultHolder errorHolder) {

		super(name);
        this.url = url;
        this.proxyHost = proxyHost;
        this.proxyPort = proxyPort;
        this.proxyUser = proxyUser;
        this.proxyPassword = proxyPassword;
        this.handler = handler;
        this.resultHolder = resultHolder;
        this.errorHolder = errorHolder;
	}

	@Override
	public final void run() {
		try {
			final URLConnection connection =
				UrlOpener.openProxied(
                        url, proxyHost, proxyPort, proxyUser, proxyPassword);
			handler.handle(connection);
		    // Set only after the handler returns, so a true result means handling finished
		    // completely.
		    resultHolder.set(Boolean.TRUE);
        }
        catch (IOException e) {
            // Any other exception ends the thread with neither holder set.
            errorHolder.set(e);
        }
    }
}
