/*
 * Info level; log passes the object to Log.info.
 */
package nortania;

final class InfoLevel2 extends LogLevel
{
	InfoLevel2(String name)
	{
		super(name);
	}

	@Override
	public final void log(Log log, Object object)
	{
		log.info(object);
	}
}
