/*
 * Fluent helper returned by KeyBindings.register to attach default keystrokes, an icon or a
 * tooltip to one registered action. The keystroke methods validate their strokes and store one of
 * them in the shared KeyBindings.keyStrokes map, chosen by Platform.hasMrj. getPackageName and
 * withTrailingSlash are standalone path helpers.
 */
package nortania;

import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;

import org.jetbrains.annotations.NotNull;

public class ActionBinder {
  private Identifier action;
  private ActionEntry entry;
  private KeyBindings keyBindings;

  ActionBinder(KeyBindings keyBindings, Identifier action, ActionEntry entry) {
    this.keyBindings = keyBindings;
    this.action = action;
    this.entry = entry;
  }

  /**
   * Passes the same stroke as both candidates, so it is stored whatever Platform.hasMrj returns.
   */
  public final ActionBinder withKey(int key, int modifiers) {
    KeyStroke keyStroke = KeyStroke.getKeyStroke(key, modifiers);
    return bindKeyStrokes(keyStroke, keyStroke);
  }

  public final ActionBinder withKeyStroke(KeyStroke keyStroke) {
    return bindKeyStrokes(keyStroke, keyStroke);
  }

  /**
   * The first stroke is kept when Platform.hasMrj is true and the second otherwise; the first is
   * checked under the stricter default rules.
   */
  public final ActionBinder withKeys(
    int key1, int modifiers1, int key2, int modifiers2) {
    KeyStroke keyStroke1 = KeyStroke.getKeyStroke(key1, modifiers1);
    KeyStroke keyStroke2 = KeyStroke.getKeyStroke(key2, modifiers2);
    return bindKeyStrokes(keyStroke1, keyStroke2);
  }

  /**
   * At least one stroke must be non-null. The chosen stroke must not already be bound to any
   * action in the map; when the chosen stroke is null, the action gets no keyStrokes entry.
   */
  private ActionBinder bindKeyStrokes(KeyStroke keyStroke1, KeyStroke keyStroke2) {
    Log2.check(keyStroke1 != null || keyStroke2 != null);
    if (keyStroke1 != null) checkKeyStroke(keyStroke1, true);
    if (keyStroke2 != null) checkKeyStroke(keyStroke2, false);
    KeyStroke primary = Platform.hasMrj() ? keyStroke1 : keyStroke2;
    if (primary != null) {
      Log2.check(!keyBindings.keyStrokes.containsValue(primary));
      keyBindings.keyStrokes.put(action, primary);
    }
    return this;
  }

  /**
   * ActionEntry accepts one icon per entry, so calling this after withIcon or withIconAndTooltip
   * fails its check.
   */
  public final ActionBinder withIcon(Icon icon) {
    Log2.checkNotNull(icon);
    entry.setIcon(icon);
    return this;
  }

  public final ActionBinder withIconAndTooltip(Icon icon, String tooltip) {
    Log2.checkNotNull(icon);
    Log2.checkNotNull(tooltip);
    entry.setIconAndTooltip(icon, tooltip);
    return this;
  }

  /**
   * isDefault is true for the first stroke of bindKeyStrokes. Every stroke must use an allowed
   * key; default strokes also must not be Insert, Meta+comma, Meta+H or Meta+Alt+H.
   */
  private void checkKeyStroke(KeyStroke keyStroke, boolean isDefault) {
    int key = keyStroke.getKeyCode();
    Log2.check(
      isUsedByDefault(key, isDefault),
      key + " should not be used by default (action id: " + action.toString() + ")");
    if (isDefault) {
      Log2.check(key != KeyEvent.VK_INSERT);
      Log2.check(!Comparisons.equalsNullSafe(keyStroke, KeyStroke.getKeyStroke(KeyEvent.VK_COMMA, KeyEvent.META_MASK)));
      Log2.check(!Comparisons.equalsNullSafe(keyStroke, KeyStroke.getKeyStroke(KeyEvent.VK_H, KeyEvent.META_MASK)));
      Log2.check(!Comparisons.equalsNullSafe(keyStroke, KeyStroke.getKeyStroke(KeyEvent.VK_H, KeyEvent.META_MASK | KeyEvent.ALT_MASK)));
    }
  }

  /**
   * Accepts the ranges F1–F12, A–Z, 0–9 and Left–Down as checked by Gate.inRange, plus a fixed set
   * of editing, navigation and keypad keys; Insert passes only for the non-default stroke.
   */
  private static boolean isUsedByDefault(int key, boolean isDefault) {
    if (Gate.inRange(KeyEvent.VK_F1, key, KeyEvent.VK_F12)) return true;
    if (Gate.inRange(KeyEvent.VK_A, key, KeyEvent.VK_Z)) return true;
    if (Gate.inRange(KeyEvent.VK_0, key, KeyEvent.VK_9)) return true;
    if (Gate.inRange(KeyEvent.VK_LEFT, key, KeyEvent.VK_DOWN)) return true;
    if (!isDefault && key == KeyEvent.VK_INSERT) return true;
    if (key == KeyEvent.VK_ESCAPE) return true;
    if (key == KeyEvent.VK_TAB) return true;
    if (key == KeyEvent.VK_BACK_SPACE) return true;
    if (key == KeyEvent.VK_ENTER) return true;
    if (key == KeyEvent.VK_COMMA) return true;
    if (key == KeyEvent.VK_PERIOD) return true;
    if (key == KeyEvent.VK_MINUS) return true;
    if (key == KeyEvent.VK_SPACE) return true;
    if (key == KeyEvent.VK_HOME) return true;
    if (key == KeyEvent.VK_PAGE_UP) return true;
    if (key == KeyEvent.VK_DELETE) return true;
    if (key == KeyEvent.VK_END) return true;
    if (key == KeyEvent.VK_PAGE_DOWN) return true;
    if (key == KeyEvent.VK_DIVIDE) return true;
    if (key == KeyEvent.VK_MULTIPLY) return true;
    if (key == KeyEvent.VK_SUBTRACT) return true;
    if (key == KeyEvent.VK_ADD) return true;
    return false;
  }

  /**
   * Drops the first character of the path, e.g. "/a/b" gives "a/b"; a path shorter than two
   * characters, such as "/", gives ".".
   */
  @NotNull
  public static String getPackageName(@NotNull PathName pathName) {
    String pathPath = pathName.getPath();
    if (pathPath.length() < 2) {
      return ".";
    }
    String result = pathPath.substring(1);
    return result;
  }

  /**
   * Appends one slash unless the path already ends with one, e.g. "a/b" gives "a/b/".
   */
  @NotNull
  public static String withTrailingSlash(@NotNull String path) {
    if (path.endsWith("/")) {
      return path;
    }
    String result = path + '/';
    return result;
  }

  /**
   * Instances come from the package-level constructor, as KeyBindings.register uses it.
   */
  private ActionBinder() {}
}
