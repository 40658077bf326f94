/*
 * Hook handed an action and its identifier during ActionRegistry.register, before the action is
 * stored.
 */
package nortania;

public interface ActionFactory {
   BaseAction create(BaseAction action, Identifier id);
}
