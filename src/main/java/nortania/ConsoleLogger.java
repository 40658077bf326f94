/*
 * Writes log messages to the console and filters trace, debug and info by a minimum level read
 * from system properties; warn, error and fatal always print. Trace, debug, info and warn go to
 * standard output, while error and fatal go to standard error. A throwable's stack trace is
 * printed to the same stream as its message. Every output method is synchronized on the instance,
 * so a message and its trace are not interleaved with another call on this logger.
 */
package nortania;

public class ConsoleLogger implements Log {

	private int level;

	/**
	 * Leaves level at 0, so every level is enabled.
	 */
	public ConsoleLogger() {
	}

	/**
	 * The per-name property "QConsoleLogger.<name>.minLevel" overrides the global
	 * "QConsoleLogger.minLevel", which itself defaults to "info". The levels map to trace 0, debug
	 * 1, info 2 and anything else 3. For example, "warn" or a misspelt value enables only warn and
	 * above.
	 */
	public ConsoleLogger(String name) {
		String defaultLevel = System.getProperty("QConsoleLogger." + name + ".minLevel", 
			System.getProperty("QConsoleLogger.minLevel", "info"));
		if ("trace".equals(defaultLevel))
			level = 0;
		else if ("debug".equals(defaultLevel))
			level = 1;
		else if ("info".equals(defaultLevel))
			level = 2;
		else
			level = 3;
	}

	public boolean isTraceEnabled() {
		if (level <= 0)
			return true;
		else
			return false;
	}

	public boolean isDebugEnabled() {
		if (level <= 1)
			return true;
		else
			return false;
	}

	public boolean isInfoEnabled() {
		if (level <= 2)
			return true;
		else
			return false;
	}

	public synchronized void trace(final Object message) {
		if (!isTraceEnabled())
			return;
		System.out.println(message);
	}

	public synchronized void debug(final Object message) {
		if (!isDebugEnabled())
			return;
		System.out.println(message);
	}

	public synchronized void debug(final Object message, final Throwable t) {
		if (!isDebugEnabled())
			return;
		System.out.println(message);
		t.printStackTrace(System.out);
	}

	public synchronized void info(final Object message) {
		if (!isInfoEnabled())
			return;
		System.out.println(message);
	}

	public synchronized void warn(final Object message) {
		System.out.println(message);
	}

	public synchronized void warn(final Object message, final Throwable t) {
		System.out.println(message);
		t.printStackTrace(System.out);
	}

	public synchronized void error(final Object message) {
		System.err.println(message);
	}

	public synchronized void error(final Object message, final Throwable t) {
		System.err.println(message);
		t.printStackTrace(System.err);
	}

	public synchronized void fatal(final Object message) {
		System.err.println(message);
	}

	public synchronized void fatal(final Object message, final Throwable t) {
		System.err.println(message);
		t.printStackTrace(System.err);
	}

}
