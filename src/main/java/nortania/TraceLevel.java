/*
 * A level whose log call routes a message to the log's trace method.
 */
package nortania;

final class TraceLevel extends Level {

	TraceLevel(String name) {
		super(name);
	}

	public void log(Log log, Object message) {
		log.trace(message);
	}

}
