/*
 * Receiver of a date format chosen elsewhere; TimeFormatField passes null when its pattern is
 * invalid.
 */
package nortania;

import java.text.DateFormat;

public interface DateFormatTarget {

	void applyFormat(DateFormat newFormat);
}
