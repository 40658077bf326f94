/*
 * Forwards error and fatal reports, with message and throwable, to the log obtained for the
 * "assertions" category on each call.
 */
package nortania;

public final class AssertionErrorSink implements ErrorLogger {

	@Override
	public void error(String message, Throwable t) {
		LogManager.getLog("assertions").error(message, t);
	}

	@Override
	public void fatal(String message, Throwable t) {
		LogManager.getLog("assertions").fatal(message, t);
	}

}
