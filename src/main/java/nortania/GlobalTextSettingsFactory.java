package nortania;

/**
 * Creator that yields a new TextSettings on each create call.
 */
final class GlobalTextSettingsFactory implements Creator {
  public final Persistable create() {
    return new TextSettings();
  }
}
