package nortania;

/**
 * Creator that yields a new EditorFontSettings on each create call.
 */
final class FontSettingsFactory implements Creator {
  public final Persistable create() {
    return new EditorFontSettings();
  }
}
