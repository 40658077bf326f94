/*
 * Persists only the accelerators that differ from the defaults. The public constructor compares an
 * AppSettings keystroke map with the KeyBindings defaults and keeps each difference as an
 * AcceleratorEntry; restoreTo rebuilds the current map as the defaults overlaid with those
 * entries. save sorts the entries by action and writes them as one collection, which load reads
 * back into the same list.
 */
package nortania;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.KeyStroke;

import org.jetbrains.annotations.NotNull;

public final class KeymapSettings implements Persistable {
  private final List entries;
  /**
   * Clears the current map first, so actions absent from both the defaults and the entries lose
   * any keystroke. An entry with a null keystroke overrides its default, e.g. default Ctrl+S for
   * save plus entry (save, null) leaves save with no accelerator.
   */
  public final void restoreTo(KeyBindings keyBindings, AppSettings actSettings) {
    Map defaultStrokes = keyBindings.getKeyStrokes();
    Map currentStrokes = actSettings.getKeyStrokes();
    currentStrokes.clear();
    Iterator defaults = defaultStrokes.keySet().iterator();
    while (defaults.hasNext()) {
      Identifier identifier = (Identifier) defaults.next();
      currentStrokes.put(
        identifier, defaultStrokes.get(identifier));
    }
    Iterator userDefined = entries.iterator();
    while (userDefined.hasNext()) {
      AcceleratorEntry e = (AcceleratorEntry) userDefined.next();
      currentStrokes.put(e.getAction(), e.getKeyStroke());
    }
  }

  public final void save(@NotNull SettingsWriter writer) {
    // Sorting changes the entries list itself, so saved output follows action id order.
    Collections.sort(entries, new AcceleratorComparator());
    writer.setCollectionOrDefault("id-keystroke-mapping", entries);
  }

  public final void load(@NotNull Settings settings) throws SettingsException {
    settings.getCollectionOrDefault("id-keystroke-mapping", entries);
  }

  /**
   * Empty instance for KeymapSettingsFactory, filled afterwards by load.
   */
  KeymapSettings() {
    this.entries = new ArrayList();
  }

  public KeymapSettings(AppSettings actSettings, KeyBindings keyBindings) {
    this.entries = new ArrayList();
    Map defaultStrokes = keyBindings.getKeyStrokes();
    Map currentStrokes = actSettings.getKeyStrokes();
    Iterator pairs = currentStrokes.keySet().iterator();
    while (pairs.hasNext()) {
      Identifier identifier = (Identifier) pairs.next();
      KeyStroke currentKey = (KeyStroke) currentStrokes.get(identifier);
      KeyStroke defaultKey = (KeyStroke) defaultStrokes.get(identifier);
      // Equal keystrokes, including both null, add no entry; an action with no default but a
      // current keystroke adds one.
      if (!Comparisons.equalsNullSafe(currentKey, defaultKey)) {
        entries.add(new AcceleratorEntry(identifier, currentKey));
      }
    }
  }

  /**
   * Registers the settings type names for this class and AcceleratorEntry, with factories that
   * make the empty instances load fills in.
   */
  public static void registerTypes(ClassRegistry registry) {
    registry.register(
      "Accelerators",
      KeymapSettings.class,
      new KeymapSettingsFactory());
    registry.register(
      "Accelerator",
      AcceleratorEntry.class,
      new AcceleratorEntryFactory());
  }

}
