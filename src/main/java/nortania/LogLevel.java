/*
 * Named log level whose subclasses forward an object to the matching Log method. The static block
 * builds one instance per level name and keeps the Info instance in info.
 */
package nortania;

public abstract class LogLevel
{
	public static final LogLevel info;

	private final String name;

	static
	{
		new DebugLevel2("Debug");
		info = new InfoLevel2("Info");
		new WarnLogAction("Warn");
		new ErrorLogAction("Error");
		new FatalLogAction("Fatal");
	}

	LogLevel(final String name)
	{
		this.name = name;
	}

	public abstract void log(Log log, Object object);

	@Override
	public String toString()
	{
		return name;
	}
}
