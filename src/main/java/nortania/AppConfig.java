/*
 * Declares a callback that turns dialog content into an int decision and can later be closed.
 */
package nortania;

public interface AppConfig {
  int decide(final AbstractDialog content);

  void close();
}
