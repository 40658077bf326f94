/*
 * Creates one console logger per name on first request, caches it, and returns the cached instance
 * for later requests with that name.
 */
package nortania;

import java.util.HashMap;
import java.util.Map;

public final class DefaultLogFactory implements LogFactory {

	private final Map loggers = new HashMap();

	@Override
	public Log getLog(final String name) {
		Log log = (Log) loggers.get(name);
		if (log == null) {
			log = new ConsoleLogger(name);
			loggers.put(name, log);
		}
		return log;
	}

}
