package nortania;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Hilfsklasse für Datumsverarbeitung
 */
public final class DateUtils {

  private static Log log = LogManager.getLog("sm.settings.date");
  
  /**
   * Liefert zu den Werten für Jahr, Monat und Tag ein Date-Objekt.
   */
  public static Date createDate(final int year, final int month, final int day) {
    final Calendar calendar = Calendar.getInstance();
    calendar.set(year, month - 1, day, 0, 0, 0);
    // Clears milliseconds so the same day always gives an equal Date.
    calendar.set(Calendar.MILLISECOND, 0);
    
    return calendar.getTime();
  }

  /**
   * Überprüft einen Datumsformat-String, der von der Klasse SimpleDateFormat akzeptiert wird.
   * <p>
   * Diese Methode überprüft nur die internen Regeln des Formats, während semantische Tests ignoriert werden.
   * @param dateMask       Maske, welche überprüft werden soll
   * @param invalidLetters Buchstaben, welche nicht verwendet werden dürfen
   * @return boolean (true = Datumsformat ok)
   */
  public static boolean isValidDatePattern(final String dateMask, final String invalidLetters) {
    final Set usedLetters = new HashSet();
    char sequenceLetter = 0;
    int sequenceLength = 0;
    boolean escape = false;
    for (int i = 0, n = dateMask.length(); i < n; i++) {
      final char c = dateMask.charAt(i);

      // Falls der Formatstring Null-Zeichen enthält, wird er als ungültig betrachtet.
      if (c == 0) return false;

      // A quote toggles literal mode and ends the current run, so "''" toggles twice and leaves
      // escape mode as before.
      if (c == '\'') {
        sequenceLetter = 0;
        sequenceLength = 0;
        escape = !escape;
      } else
        if (!escape && Character.isLetter(c)) {
          if (Strings.containsChar(invalidLetters, c)) return false;

          // Consecutive identical letters extend one run; a fifth repeat fails.
          if (c == sequenceLetter) {
            sequenceLength++;
            if (sequenceLength > 4) {
              // Höchstens vier gleiche Buchstaben in Folge
              return false;
            }
          } else {
            sequenceLetter = c;
            sequenceLength = 1;

            // Dieser Buchstabe wurde schon verwendet, dann Fehler
            if (!usedLetters.add(new Character(c))) {
              return false;
            }
          }
        }
    }
    return true;
  }

  /**
   * Erzeugt das Format-Objekt unter Berücksichtigung von Spracheinstellungen
   */
  public static DateFormat createDateFormat(final String datePattern) {
    if (datePattern != null) {
      try {
        return new SimpleDateFormat(datePattern);
      }
      catch (IllegalArgumentException e) {
        // Bei Initialisierung wird Format überprüft
        log.error("Invalid date-pattern '" + datePattern + "'", e); 
      }
    }
    return null;
  }

  /**
   * Normalisiert die Datumsmaske: jeder Feldbuchstabe erscheint genau zweimal, das Jahr viermal, falls die vorige Maske
   * 'yyy' enthielt.
   */
  public static String normalizePattern(final DateFormat format, final String prevDatePattern)
  {
    if ((format instanceof SimpleDateFormat)) {
      String datePattern = ((SimpleDateFormat) format).toPattern();

      // Any "yyy" in the previous pattern makes the year four letters; otherwise it is two.
      final boolean userEnteredFourDigitYear = prevDatePattern != null && prevDatePattern.contains("yyy");

      final String startDelimiters = "dMyHhKkms";

      final StringBuilder normalizedPattern = new StringBuilder(30);
      for (int i = 0, n = datePattern.length(); i < n; i++) {
        final char c = datePattern.charAt(i);
        // Only the first occurrence of each field letter is emitted, doubled, e.g. "d.M.yy"
        // becomes "dd.MM.yy"; later repeats are dropped, other characters kept.
        if (Strings.containsChar(startDelimiters, c)) {
          if (!Strings.containsChar(normalizedPattern, c)) {
            if (userEnteredFourDigitYear && c == 'y') {
              normalizedPattern.append(c);
              normalizedPattern.append(c);
            }
            normalizedPattern.append(c);
            normalizedPattern.append(c);
          }
        } else {
          normalizedPattern.append(c);
        }
      }
      return normalizedPattern.toString();
    } else {
      return prevDatePattern;
    }
  }

  /**
   * Verpackt ein DateFormat in ein DelegatingDateFormat.
   */
  public static DelegatingDateFormat wrapFormat(final DateFormat format) {
    return new DelegatingDateFormat(format);
  }
}
