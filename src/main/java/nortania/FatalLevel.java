/*
 * A level whose log call routes a message to the log's fatal method.
 */
package nortania;

final class FatalLevel extends Level {

	FatalLevel(String name) {
		super(name);
	}

	public void log(Log log, Object message) {
		log.fatal(message);
	}

}
