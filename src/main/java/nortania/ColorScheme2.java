/*
 * Supplies five colors: text, whitespace, two backgrounds and the gutter.
 */
package nortania;

import java.awt.Color;

public interface ColorScheme2
{
	Color getForeground();
	Color getWhitespace();

	Color getEditableBackground();
	Color getReadOnlyBackground();

	Color getGutterBackground();
}
