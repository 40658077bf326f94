/*
 * Creates empty KeymapSettings instances for the settings registry to load into.
 */
package nortania;

final class KeymapSettingsFactory implements Creator {
  public final Persistable create() {
    KeymapSettings result = new KeymapSettings();
    return result;
  }

  KeymapSettingsFactory() {
  }

}
