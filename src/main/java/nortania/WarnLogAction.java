/*
 * A log level that sends each message to the warn method of the given log.
 */
package nortania;

final class WarnLogAction extends LogLevel {

	WarnLogAction(String name) {
		super(name);
	}

	@Override
	public final void log(Log log, Object message) {
		log.warn(message);
	}

}
