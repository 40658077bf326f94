/*
 * Adapts a log4j Logger to the Log interface by passing every call straight through to the Logger
 * method of the same name.
 */
package nortania;

import org.apache.log4j.Logger;

final class Log4jLog implements Log {

	private final Logger logger;

	/**
	 * The logger goes through Log2.checkNotNull before it is kept, and every later call depends on
	 * it.
	 */
	public Log4jLog(final Logger logger) {
		this.logger = (Logger) Log2.checkNotNull(logger);
	}

	@Override
	public boolean isDebugEnabled() {
		return logger.isDebugEnabled();
	}

	@Override
	public void trace(Object message) {
		logger.trace(message);
	}

	@Override
	public void debug(Object message) {
		logger.debug(message);
	}

	@Override
	public void debug(Object message, Throwable t) {
		logger.debug(message, t);
	}

	@Override
	public void info(Object message) {
		logger.info(message);
	}

	@Override
	public void warn(Object message) {
		logger.warn(message);
	}

	@Override
	public void warn(Object message, Throwable t) {
		logger.warn(message, t);
	}

	@Override
	public void error(Object message) {
		logger.error(message);
	}

	@Override
	public void error(Object message, Throwable t) {
		logger.error(message, t);
	}

	@Override
	public void fatal(Object message) {
		logger.fatal(message);
	}

	@Override
	public void fatal(Object message, Throwable t) {
		logger.fatal(message, t);
	}
}
