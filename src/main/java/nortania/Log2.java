/*
 * Static helpers for assertions and error logging. Failed checks log through the shared
 * ErrorLogger as a bug and then throw SyncException, while the logError methods log without
 * throwing. The logger becomes a console sink the first time it is needed, unless setLogger has
 * supplied one.
 */
package nortania;

public final class Log2
{
	private static ErrorLogger logger;

	private Log2()
	{
	}

	private static ErrorLogger getLogger()
	{
		// Created on first use; after setLogger(null), the next call creates a new console sink.
		if (logger == null) logger =
				new ConsoleErrorSink();

		return logger;
	}

	public static void setLogger(ErrorLogger errorLogger)
	{
		logger = errorLogger;
	}

	/**
	 * Returns the argument unchanged when it is non-null; null ends in a logged SyncException.
	 */
	@SuppressWarnings("ConstantConditions")
	public static <T> T checkNotNull(T object)
	{
		check(object != null, "Object must not be null!");

		if (object == null)
		{
			throw new IllegalStateException("@NotNull method must not return null");
		}

		return object;
	}

	@SuppressWarnings("ConstantConditions")
	public static <T> T checkNotNull(T object, String objectName)
	{
		check(object != null, "Object must not be null: " + objectName);

		if (object == null)
		{
			throw new IllegalStateException("@NotNull method must not return null");
		}

		return object;
	}

	public static void check(boolean condition)
	{
		check(condition, "");
	}

	public static void check(boolean condition, String message)
	{
		if (!condition)
		{
			fail(message);
		}
	}

	public static void fail(String message)
	{
		// The exception is logged before it is thrown, so the bug is recorded even if a caller
		// swallows it.
		SyncException exception = newException(message);

		logException("Bug occurred", exception);

		throw exception;
	}

	public static void logError(String message)
	{
		// Builds an exception so that the log entry carries the message and a stack trace.
		SyncException exception = newException(message);

		logException("Error occurred", exception);

	}

	public static void logErrorTo(String message, Log log)
	{
		SyncException exception = newException(message);

		// Written to both the given log and the shared logger.
		log.error("Error occurred", exception);
		logException("Error occurred", exception);
	}

	public static void logException(Throwable cause)
	{
		logException("Exception occurred", cause);
	}

	public static void logException(String message, Throwable cause)
	{
		getLogger().error(message, cause);
	}

	public static void logFatal(Throwable cause)
	{
		getLogger().fatal("Fatal exception occurred", cause);
	}

    private static SyncException newException(String message)
	{
		// A null message becomes the empty string.
		return new SyncException(message!=null?message:"");
	}

	// Only the range [0.0, 1.0] is checked; low and high are not used.
	@SuppressWarnings("RedundantIfStatement")
	public static void checkRange(double low, double value, double high)
	{
		// So 0.0 and 1.0 pass, while 1.5 and -0.1 throw.
		if (value < 0.0 || value > 1.0) {
			throw new SyncException("Value " + value + " out of range [0.0, 1.0]");
		}
	}
}
