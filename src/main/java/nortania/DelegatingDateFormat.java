/*
 * Wraps another DateFormat behind the SimpleDateFormat type and forwards formatting and parsing to
 * it. Both calls are synchronized on this wrapper, so callers sharing one instance never run the
 * delegate at the same time through it.
 */
package nortania;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

final class DelegatingDateFormat extends SimpleDateFormat {

	private final DateFormat delegate;

	public DelegatingDateFormat(final DateFormat formatter) {
		this.delegate = formatter;
	}

	@Override
	public final synchronized StringBuffer format(Date date,
		StringBuffer toAppendTo, FieldPosition pos) {
		return delegate.format(date, toAppendTo, pos);
	}

	@Override
	public final synchronized Date parse(String text, ParsePosition pos) {
		return delegate.parse(text, pos);
	}

}
