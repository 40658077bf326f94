/*
 * A level whose log call routes a message to the log's debug method.
 */
package nortania;

final class DebugLevel extends Level {

	DebugLevel(String name) {
		super(name);
	}

	public void log(Log log, Object message) {
		log.debug(message);
	}

}
