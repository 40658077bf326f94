/*
 * Configures log4j from a properties file and hands out Log wrappers around log4j loggers, one per
 * category, cached in a map. configure is the only way to obtain an instance, because the
 * constructor is private.
 */
package nortania;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public final class Log4jLogFactory implements LogFactory {

	public static Log4jLogFactory configure(final File file) {
		Log2.checkNotNull(file);
		PropertyConfigurator.configure(file.getAbsolutePath());
		return new Log4jLogFactory();
	}

	private final Map loggers = new HashMap();
	private Logger internalLogger;

	private Log4jLogFactory() {
	}

	@Override
	public Log getLog(String category) {
		// A null category is treated as empty, which getLogger maps to the root logger.
		if (category == null) {
			category = "";
		}

		Log log = (Log) loggers.get(category);
		if (log == null) {
			Logger log4jLog = getLogger(category);
			// When the internal logger has debug enabled, the effective level of each newly
			// created category is logged once.
			if (getInternalLogger().isDebugEnabled()) {
				String level = String.valueOf(log4jLog.getEffectiveLevel());
				getInternalLogger().debug("Category '" + category + "' : " + level);
			}

			log = new Log4jLog(log4jLog);
			loggers.put(category, log);
		}
		return log;
	}

	private static Logger getLogger(final String className) {
		if (className.length() > 0) {
			return Logger.getLogger(className);
		} else {
			return Logger.getRootLogger();
		}
	}

	/**
	 * The internal logger is created lazily on first use.
	 */
	private Logger getInternalLogger() {
		if (internalLogger == null) {
			internalLogger = Logger.getLogger("q.log4j");
		}
		return internalLogger;
	}

}
