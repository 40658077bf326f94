/*
 * Creator that yields a new ConflictColorOptions on each create call.
 */
package nortania;

final class ColorSettingsFactory implements Creator {
  public final Persistable create() {
    return new ConflictColorOptions();
  }
}
