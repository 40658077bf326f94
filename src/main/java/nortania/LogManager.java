/*
 * Holds the process-wide log factory, which defaults lazily to DefaultLogFactory when none is set,
 * and resolves named logs through it; setFactory affects only later getLog calls.
 */
package nortania;

public final class LogManager {

	private static LogFactory logFactory;

	public static synchronized void setFactory(final LogFactory factory) {
		logFactory = factory;
	}

	public static Log getLog(final String name) {
		return getFactory().getLog(name);
	}

	private static synchronized LogFactory getFactory() {
		if (logFactory == null) {
			logFactory = new DefaultLogFactory();
		}
		return logFactory;
	}

}
