package nortania;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.TimeoutException;

/**
 * util for opening URLs
 */

public final class UrlOpener {

    private static final Log log = LogManager.getLog("q.url");

	/**
	 * opens the URL specified letting the ConnectionHandler deal with it
	 * with a timeout
	 */
	public static void openWithTimeout(
			final URL url, final ConnectionHandler handler, final int timeout,
			final String proxyHost, final int proxyPort, final String proxyUser,
			final String proxyPassword) throws IOException, TimeoutException {

		try {
			// not asynchronous
			final ResultHolder errorHolder = new ResultHolder(null);
			final ResultHolder resultHolder = new ResultHolder();
			final UrlOpeningThread thread =
				new UrlOpeningThread(
						"UrlOpeningThread", url, proxyHost, proxyPort, proxyUser,
						proxyPassword, handler, resultHolder, errorHolder);
			thread.start();

			try {
				// Waits at most timeout milliseconds. If the thread is still running when the wait
				// ends, neither holder has been set and the TimeoutException below is thrown.
				thread.join(timeout);
			}
			catch (InterruptedException e) {
				throw new SyncException("Someone interrupted thread " + thread
						+ " unexpectedly.");
			}

			// The worker thread only ever stores IOExceptions in errorHolder, so the cast holds. A
			// recorded I/O failure takes precedence over the timeout check.
			final IOException ioException = (IOException)errorHolder.get();
			if (ioException != null)
				throw ioException;

			// Only a handler that finished normally sets TRUE. So a missing result means the
			// thread is still running, or it died from a non-IO exception.
			if (!Boolean.TRUE.equals(resultHolder.get()))
				throw new TimeoutException("Timeout while reading from " + url);
		}
		catch (Throwable thrown) {
			// Checked IOException and TimeoutException are rethrown as they are, so callers see them
			// unwrapped rather than as a RuntimeException.
			throw sneakyThrow(thrown);
		}
	}

    /** Opens the connection through the given HTTP proxy, if any. The proxy
     * classes are accessed via reflection; if that fails, the connection is
     * opened directly.
     */
    static URLConnection openProxied(
            final URL url, final String proxyHost, final int proxyPort,
            final String proxyUser, final String proxyPassword)
            throws IOException {

        if (proxyHost != null) {
        	if (proxyUser != null) {
	        	// These are global JVM system properties, so they stay set for every later
	        	// connection in the process. A null password clears any earlier one.
	        	System.getProperties().put("http.proxyUser", proxyUser);
	        	if (proxyPassword != null)
	    			System.getProperties().put("http.proxyPassword", proxyPassword);
	        	else
	    			System.getProperties().remove("http.proxyPassword");
            }

        	try {
                final Class proxyClass = Class.forName("java.net.Proxy");
	    	    final Class proxyTypeClass =
		            proxyClass.getDeclaredClasses()[0];

        	    final Method openConnectionMethod =
	    	        URL.class.getDeclaredMethod("openConnection", proxyClass);

        	    final Constructor constructor =
        	        proxyClass
                        .getDeclaredConstructor(
                            proxyTypeClass, SocketAddress.class);

	    	    final Field httpField = proxyTypeClass.getDeclaredField("HTTP");

	    	    final Object httpType =
	    	        httpField.get(null);

        	    final Object proxy =
                    constructor.newInstance(
                        httpType, new InetSocketAddress(proxyHost, proxyPort));

		        // Any reflection failure caught below falls through to a direct connection without
		        // the proxy, with only a warning logged.
		        return (URLConnection)openConnectionMethod.invoke(url, proxy);
			}
			catch (ClassNotFoundException e) {
				log.warn("Proxy not supported: " + e.getMessage());
			}
			catch (NoSuchMethodException e) {
				log.warn("Proxy not supported: " + e.getMessage());
			}
			catch (InvocationTargetException e) {
				log.warn("Proxy not supported: " + e.getMessage());
			}
			catch (NoSuchFieldException e) {
				log.warn("Proxy not supported: " + e.getMessage());
			}
			catch (InstantiationException e) {
				log.warn("Proxy not supported: " + e.getMessage());
			}
			catch (IllegalAccessException e) {
				log.warn("Proxy not supported: " + e.getMessage());
			}
		}

		return url.openConnection();
	}

	// Rethrows any throwable, checked or not, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			final Throwable thrown) throws T {
		// Generic erasure removes the cast at runtime, so any Throwable is rethrown as is. The
		// declared return type only lets callers write "throw sneakyThrow(x)".
		throw (T) thrown;
	}

}
