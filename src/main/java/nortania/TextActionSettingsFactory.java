package nortania;

/**
 * Creator that yields a new SmartEditSettings on each create call.
 */
final class TextActionSettingsFactory implements Creator {
  public final Persistable create() {
    return new SmartEditSettings();
  }
}
