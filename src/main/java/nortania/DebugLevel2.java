/*
 * Debug level; log passes the object to Log.debug.
 */
package nortania;

final class DebugLevel2 extends LogLevel
{
	DebugLevel2(String name)
	{
		super(name);
	}

	@Override
	public final void log(Log log, Object object)
	{
		log.debug(object);
	}
}
