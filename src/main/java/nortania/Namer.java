package nortania;

/**
 * Derives a visual representation of an object.
 */
public interface Namer {
  /**
   * Gives the display text for an object.
   */
  String getName(Object object);
}
