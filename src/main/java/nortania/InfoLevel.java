/*
 * A level whose log call routes a message to the log's info method.
 */
package nortania;

final class InfoLevel extends Level {

	InfoLevel(String name) {
		super(name);
	}

	public void log(Log log, Object message) {
		log.info(message);
	}

}
