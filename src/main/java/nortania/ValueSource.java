/*
 * Supplies a matcher factory, either the default one or one picked by the case-insensitivity flag.
 */
package nortania;

public interface ValueSource {

  public MatcherFactory getValue();

  public MatcherFactory getValueFor(boolean caseInsensitive);

}
