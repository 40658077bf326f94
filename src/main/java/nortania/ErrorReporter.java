package nortania;

/**
 * Logs a Throwable as fatal and swallows any error that occurs while doing so.
 */
public class ErrorReporter {

	private static boolean reporting;

	public static void report(final Throwable t) {
		// The flag is static and unsynchronized. A report made while another is in progress is
		// dropped.
		if (reporting) {
			return;
		}

		// prevent recursion when we get an exception
		// from the error handler itself
		reporting = true;
		try {
			Log2.logFatal(t);
		} catch (Throwable x) {
			// ignore it
		} finally {
			reporting = false;
		}
	}
}
