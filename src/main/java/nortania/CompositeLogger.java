/*
 * Fans each logging call out to two Log delegates, calling the first and then the second, so one
 * message reaches both. If the first delegate throws, the second is not called for that message.
 * isDebugEnabled is the exception: it asks only the first delegate. The static helper reads an
 * integer system property and falls back to the default.
 */
package nortania;

public class CompositeLogger implements Log {

	public static Integer getIntegerProperty(final String name, final Integer def) {
		// Passing def's text as the property default means an unset property yields def's own
		// string, which parses back to an equal value; with def null and no property set, value is
		// null.
		final String value = System.getProperty(name, def != null ? def.toString() : null);
		if (value == null)
			return def;
		try {
			return new Integer(value);
		}
		catch (final NumberFormatException e) {
			return def;
		}
	}

	private Log first;
	private Log second;

	public CompositeLogger() {
	}

	public CompositeLogger(final Log first, final Log second) {
		Log2.checkNotNull(first);
		Log2.checkNotNull(second);
		this.first = first;
		this.second = second;
	}

	public void trace(final Object message) {
		first.trace(message);
		second.trace(message);
	}

	public void debug(final Object message, final Throwable t) {
		first.debug(message, t);
		second.debug(message, t);
	}

	public void error(final Object message) {
		first.error(message);
		second.error(message);
	}

	public void fatal(final Object message) {
		first.fatal(message);
		second.fatal(message);
	}

	public void error(final Object message, final Throwable t) {
		first.error(message, t);
		second.error(message, t);
	}

	public void fatal(final Object message, final Throwable t) {
		first.fatal(message, t);
		second.fatal(message, t);
	}

	public void info(final Object message) {
		first.info(message);
		second.info(message);
	}

	public void warn(final Object message) {
		first.warn(message);
		second.warn(message);
	}

	public boolean isDebugEnabled() {
		// Only the first delegate decides, so the second may still receive debug calls even when
		// its own debug output is off.
		return first.isDebugEnabled();
	}

	public void debug(final Object message) {
		first.debug(message);
		second.debug(message);
	}

	public void warn(final Object message, final Throwable t) {
		first.warn(message, t);
		second.warn(message, t);
	}

}
