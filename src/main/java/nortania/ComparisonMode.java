/*
 * Defines a fixed set of five named comparison modes, each wrapping a diff strategy, and converts
 * a mode to and from its settings key. getStrategy can wrap the strategy so that characters
 * matching at the edges of each change are trimmed.
 */
package nortania;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class ComparisonMode implements NamedItem {
  /**
   * JAVA and CPP use the same splitter classes and differ only in the extra identifier characters
   * passed to them.
   */
  public static final ComparisonMode CHARACTER = new ComparisonMode("character", "Character-based", new CharacterDiffStrategy());
  public static final ComparisonMode ALPHANUMERIC = new ComparisonMode("alphanumeric", "Alphanumeric words", new TokenDiffStrategy(new AlphaNumSplitter(), new AlphaNumSplitter()));
  public static final ComparisonMode JAVA = new ComparisonMode("java", "Java identifiers", new TokenDiffStrategy(new DigitSplitter("$_"), new CamelCaseSplitter("$_")));
  public static final ComparisonMode CPP = new ComparisonMode("cpp", "C identifiers", new TokenDiffStrategy(new DigitSplitter("_"), new CamelCaseSplitter("_")));
  public static final ComparisonMode OFF = new ComparisonMode("off", "Off", new OffDiffStrategy());
  private final String key;
  private final String displayName;
  private final DiffStrategy2 strategy;

  private ComparisonMode(String key, String displayName, DiffStrategy2 strategy) {
    this.key = key;
    this.displayName = displayName;
    this.strategy = strategy;
  }

  public final String getName() {
    return displayName;
  }

  /**
   * With trimming, a new wrapper is created on each call; without it, the shared instance is
   * returned.
   */
  public final DiffStrategy2 getStrategy(boolean trimWhitespace) {
    if (trimWhitespace) {
      return new TrimmingDiffStrategy(strategy);
    } else {
      return strategy;
    }
  }

  /**
   * Only the key is written, and loadMode matches on that key rather than on the display name.
   */
  public static void saveMode(SettingsWriter writer, String settingKey, ComparisonMode mode) {
    writer.setString(settingKey, mode.key);
  }

  /**
   * Reads the key, falling back to the default mode's key, and returns the default when the result
   * is null or matches no mode. Example: a stored "cpp" yields CPP, while "pascal" yields
   * defaultMode.
   */
  public static @Nullable ComparisonMode loadMode(Settings settings, String settingKey, @Nullable ComparisonMode defaultMode) throws SettingsException {
    String name;
    if ((name = settings.getString(settingKey, defaultMode != null ? defaultMode.key : null)) == null) {
      return defaultMode;
    } else {
      List list;
      (list = new ArrayList()).add(CHARACTER);
      list.add(ALPHANUMERIC);
      list.add(JAVA);
      list.add(CPP);
      list.add(OFF);
      Iterator iterator = list.iterator();

      ComparisonMode found;
      do {
        if (!iterator.hasNext()) {
          return defaultMode;
        }
      } while (!(found = (ComparisonMode)iterator.next()).key.equals(name));

      return found;
    }
  }
}
