/*
 * A log level that sends each message to the error method of the given log.
 */
package nortania;

final class ErrorLogAction extends LogLevel {

	ErrorLogAction(String name) {
		super(name);
	}

	@Override
	public final void log(Log log, Object message) {
		log.error(message);
	}

}
