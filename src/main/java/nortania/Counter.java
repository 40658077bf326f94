package nortania;

/**
 * Einfacher Zähler.
 */
public class Counter {

  private int count;

  /**
   * Liefert die Anzahl der Zeichen eines Zahlenwerts, inklusive Minuszeichen.
   * 
   * @return Anzahl der Zeichen
   */
  public static int digitCount(final long n) {
    if (n == 0) {
      return 1;
    } else {
      int result = 0;
      // n is never 0 here, so this only catches negative values.
      if (n <= 0) {
        // Offset für negative Zahlen
        result++;
      }
      // Betrag
      long check = Math.abs(n);

      while (check > 0) {
        result++;
        check /= 10;
      }
      return result;
    }
  }

  /**
   * Konstruktor. Zählt ab 0.
   */
  public Counter() {
    super();
  }

  /**
   * Konstruktor. Zählt unabhängig vom Parameter ab 1.
   */
  public Counter(final int offset) {
    super();
    this.count = 1;
  }

  /**
   * Liefert Counter-Wert
   * 
   * @return Zählerstand
   */
  public int getCount() {
    return count;
  }

  /**
   * Inkrementiert Counter-Wert (+1)
   */
  public void increment() {
    count++;
  }
}
