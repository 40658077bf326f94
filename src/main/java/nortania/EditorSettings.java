/*
 * Configuration that EditorTextArea reads when refreshing: font, foreground, highlight, border and
 * background colors per editability, tab size in character columns, and the gutter renderer.
 */
package nortania;

import java.awt.Color;

/**
 * Specifies design-time characteristics of {@link EditorTextArea}.
 *
 */
public interface EditorSettings {

    public FontSettingsSource getFontSpec();

    //
    // colors
    //

    public Color getForeground();

    public Color getHighlightColor();

    public Color getEditableBackground();

    public Color getReadOnlyBackground();

    public Color getBorderColor();

    //
    // miscellaneous
    //

    public int getTabSize();

    public GutterRenderer getHighlighter();
}
