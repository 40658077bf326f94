/*
 * Named logging levels, each of which dispatches a message to the matching method of a Log. The
 * static block creates one instance for each of six levels and keeps DEBUG and INFO in constants.
 */
package nortania;

public abstract class Level {

	public static final Level DEBUG;
	public static final Level INFO;

	private final String name;

	static {
		new TraceLevel("TRACE");
		DEBUG = new DebugLevel("DEBUG");
		INFO = new InfoLevel("INFO");
		new WarnLevel("WARN");
		new ErrorLevel("ERROR");
		new FatalLevel("FATAL");
	}

	abstract public void log(Log log, Object message);

	Level(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
