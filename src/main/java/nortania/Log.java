package nortania;

/**
 * Logging interface with one method per severity from trace to fatal, some of which also take a
 * throwable, plus a check for whether debug output is enabled.
 */
public interface Log {

	boolean isDebugEnabled();

	void trace(Object message);

	void debug(Object message);

	void debug(Object message, Throwable t);

	void info(Object message);

	void warn(Object message);

	void warn(Object message, Throwable t);

	void error(Object message);

	void error(Object message, Throwable t);

	void fatal(Object message);

	void fatal(Object message, Throwable t);
}
