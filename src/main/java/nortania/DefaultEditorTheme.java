/*
 * Fixed editor theme: black text on white for both editable and read-only panes, a light-yellow
 * border, tab size 8, a null highlight color and the NullGutterRenderer instance. Only the font
 * comes from the settings passed in.
 */
package nortania;

import java.awt.Color;

final class DefaultEditorTheme implements EditorSettings {
  private final EditorFontSettings fontSettings;

  public DefaultEditorTheme(EditorFontSettings fontSettings) {
    this.fontSettings = fontSettings;
  }

  public final FontSettingsSource getFontSpec() {
    return this.fontSettings;
  }

  public final Color getForeground() {
    return Color.BLACK;
  }

  public final Color getHighlightColor() {
    return null;
  }

  public final Color getEditableBackground() {
    return Color.WHITE;
  }

  public final Color getReadOnlyBackground() {
    DefaultEditorTheme self = this;
    return Color.WHITE;
  }

  public final Color getBorderColor() {
    return LinePainter.LIGHT_YELLOW;
  }

  public final int getTabSize() {
    return 8;
  }

  public final GutterRenderer getHighlighter() {
    return NullGutterRenderer.INSTANCE;
  }
}
