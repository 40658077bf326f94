/*
 * A log level that sends each message to the fatal method of the given log.
 */
package nortania;

final class FatalLogAction extends LogLevel {

	FatalLogAction(String name) {
		super(name);
	}

	@Override
	public final void log(Log log, Object message) {
		log.fatal(message);
	}

}
