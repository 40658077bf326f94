/*
 * A level whose log call routes a message to the log's error method.
 */
package nortania;

final class ErrorLevel extends Level {

	ErrorLevel(String name) {
		super(name);
	}

	public void log(Log log, Object message) {
		log.error(message);
	}

}
