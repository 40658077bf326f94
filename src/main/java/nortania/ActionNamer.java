/*
 * Supplies a display name for an action identifier; KeyBindings implements it.
 */
package nortania;

public interface ActionNamer {
  String getName(Identifier command);
}
