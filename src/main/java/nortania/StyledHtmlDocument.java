/*
 * HTML document whose text always uses the system font, ignoring each run's font attributes.
 */
package nortania;

import java.awt.Font;

import javax.swing.text.AttributeSet;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.StyleSheet;

final class StyledHtmlDocument extends HTMLDocument {
    StyledHtmlDocument(HtmlMessagePanel panel, StyleSheet styles) {
        super(styles);
    }

    public final Font getFont(AttributeSet attributes) {
        return IconSheet.getSystemFont();
    }
}
