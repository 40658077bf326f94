/*
 * Registry of action definitions: register stores an ActionEntry per identifier and returns an
 * ActionBinder that adds default keystrokes to keyStrokes. create later copies an entry onto a
 * BaseAction, and getName serves entry names as an ActionNamer.
 */
package nortania;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class KeyBindings implements ActionFactory, ActionNamer {
  private final Map entries;
  final Map keyStrokes;

  @NotNull
  public final String getName(@NotNull Identifier id) {
    Log2.check(entries.containsKey(id));
    String name = ((ActionEntry)entries.get(id)).name;
    Log2.checkNotNull(
      name,
      "name expected for " + id);
    return name;
  }

  @NotNull
  public final BaseAction create(@NotNull BaseAction action, @NotNull Identifier id) {
    ActionEntry entry = (ActionEntry)entries.get(id);
    // An unknown id raises SyncException instead of returning an unconfigured action.
    if (entry == null) {
      throw new SyncException(
        "undefined action " + id.getValue());
    }
    entry.copyTo(action);
    action.setId(id);
    return action;
  }

  public final Map getKeyStrokes() {
    return keyStrokes;
  }

  public final ActionBinder
    register(@NotNull Identifier id, @NotNull String name, @NotNull String description) {
    // The duplicate check looks at keyStrokes only, so registering again an id that has no
    // keystroke replaces its entry.
    Log2.check(!keyStrokes.containsKey(id));
    ActionEntry entry = new ActionEntry(name, description);
    entries.put(id, entry);
    return new ActionBinder(this, id, entry);
  }

  public KeyBindings() {
    entries = new HashMap();
    this.keyStrokes = new HashMap();
    new HashMap();
 }

}
