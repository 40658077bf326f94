/*
 * HTML document whose font lookup ignores the style attributes and returns the application's
 * system font for all text.
 */
package nortania;

import java.awt.Font;

import javax.swing.text.AttributeSet;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.StyleSheet;

final class AppFontHtmlDocument extends HTMLDocument
{
    AppFontHtmlDocument(HtmlPanel outer, StyleSheet s)
    {
        super(s);
    }

    @Override
    public final Font getFont(AttributeSet attr)
    {
        return IconSheet.getSystemFont();
    }
}
