/*
 * A level whose log call routes a message to the log's warn method.
 */
package nortania;

final class WarnLevel extends Level {

	WarnLevel(String name) {
		super(name);
	}

	public void log(Log log, Object message) {
		log.warn(message);
	}

}
