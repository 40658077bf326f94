/*
 * Opens a URL in an external browser, and also acts as a Swing hyperlink listener that does this
 * for activated links. openBrowser picks a route by platform. On Windows it uses the URL handler
 * through rundll32. On a Mac runtime it tries the Apple FileManager class through reflection, with
 * the open command as fallback. Otherwise it starts the first of a fixed list of browsers that
 * which can find, on a daemon thread. All external commands go through execCommand, which waits
 * for the process and reports success by its exit code.
 */
package nortania;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public final class BrowserLauncher implements HyperlinkListener {

	private static final Log LOG = LogManager.getLog("q.browserLauncher");

	public static boolean openBrowser(final String url) {
		if (Platform.isWindows()) {
			return execCommand("rundll32", "url.dll,FileProtocolHandler", url);
		}

		if (Platform.hasMrj()) {
			if (openWithAppleFileManager(url)) { // use Apple's Java to open URL
				return true;
			}
			return execCommand("open", url);
		}

		// Order matters: which is tried on each name in turn and the first that exits with 0 wins,
		// so xdg-open is used only when none of the named browsers is found.
		String[] browsers = {"firefox", "opera", "konqueror", "epiphany",
				"mozilla", "netscape", "xdg-open"};
		String firstBrowser = null;
		for (String browser : browsers) {
			if (execCommand("which", browser)) {
				firstBrowser = browser;
				break;
			}
		}

		if (firstBrowser == null) {
			LOG.error("Could not find web browser");
			return false;
		}

		// Start the browser in a background daemon thread.
		Thread thread = new StartupThread(firstBrowser, url);
		// As a daemon the launcher thread does not keep the JVM alive, and openBrowser returns
		// true before the thread's outcome is known.
		thread.setDaemon(true);
		thread.start();
		return true;
	}

	@Override
	public void hyperlinkUpdate(final HyperlinkEvent event) {
		// Entered and exited events are ignored; only an activated link opens the browser.
		if (event.getEventType() != HyperlinkEvent.EventType.ACTIVATED) {
			return;
		}

		openBrowser(event.getURL().toString());
	}

	/**
	 * Formats the argument list for log messages, e.g. {which, opera} becomes ["which", "opera"].
	 */
	private static String quoteList(final String[] arr) {
		StringBuilder b = new StringBuilder();
		b.append("[");

		boolean comma = false;
		for (String string : arr) {
			if (comma) {
				b.append(", ");
			}
			b.append('"');
			b.append(string);
			b.append('"');
			comma = true;
		}

		b.append("]");
		return b.toString();
	}

	/**
	 * Blocks until the command finishes and returns true only on exit code 0; an interrupt or a
	 * failure to start is logged and yields false.
	 */
	static boolean execCommand(final String... args) {
		try {
			Process process = Runtime.getRuntime().exec(args);
			try {
				int exitCode = process.waitFor();
				return exitCode == 0;
			} catch (InterruptedException e) {
				LOG.error("Error launching command='" + quoteList(args) + "'", e);
			} finally {
				// The process is destroyed after the wait in every case, including on interrupt.
				process.destroy();
			}
		} catch (IOException e) {
			LOG.error("Error launching command='" + quoteList(args) + "'", e);
		}
		return false;
	}

	/**
	 * Reflection avoids a compile-time dependency on com.apple.eio.FileManager; any reflective
	 * failure is logged and returns false, so the caller falls back to the open command.
	 */
	@SuppressWarnings("unchecked")
	private static boolean openWithAppleFileManager(final String url) {
		try {
			// get the Java Class for FileManager
			Class fileMgr = Class.forName("com.apple.eio.FileManager");
			// create a new instance of the FileManager class
			Object obj = fileMgr.newInstance();
			// find the openURL method that takes a String argument
			Method method = fileMgr.getMethod("openURL", String.class);
			// call openURL with the URL
			method.invoke(obj, url);
			return true;
		} catch (ClassNotFoundException e) {
			LOG.error("could not open URL " + url, e);
		} catch (IllegalAccessException e) {
			LOG.error("could not open URL " + url, e);
		} catch (InstantiationException e) {
			LOG.error("could not open URL " + url, e);
		} catch (NoSuchMethodException e) {
			LOG.error("could not open URL " + url, e);
		} catch (InvocationTargetException e) {
			LOG.error("could not open URL " + url, e);
		}
		return false;
	}
}
