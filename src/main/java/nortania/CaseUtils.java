package nortania;

/**
 * String comparison that follows the platform's case sensitivity.
 */
public final class CaseUtils {

  /**
   * Evaluated once when the class loads.
   */
  public static final boolean caseInsensitive
    = Platform.isWindows() || Platform.hasMrj();

  /**
  Compares ignoring case; on case-sensitive platforms
  Strings that differ only in case are ordered by compareTo().
  **/
  public static int compareIgnoreCase(final String first1,
   final String other1) {
    if (first1 == null)
     throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    if (other1 == null)
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    // "a" and "A" give 0 where case is ignored; elsewhere compareTo orders "A" first.
    int definiteCompare = first1.compareToIgnoreCase(other1);
    if ((!caseInsensitive) && (definiteCompare == 0) ) {
      definiteCompare = first1.compareTo(other1);
    }
    return definiteCompare;
  }
  
  /**
    @return true if the two Strings match, ignoring case
    on case-insensitive platforms
  **/
  public static boolean equalsIgnoringCase(final String s1, final String s2){
    // s1 must not be null.
    if (caseInsensitive) return s1.equalsIgnoreCase(s2);
    return s1.equals(s2);
  }
  
  
  /**
  @return a lowercase version of the String if caseInsensitive,
    otherwise the original String.
  **/
  public static String normalizeCase(final String s){
    // toLowerCase follows the default locale.
    if (caseInsensitive) return s.toLowerCase();
    return s;
  }

}
