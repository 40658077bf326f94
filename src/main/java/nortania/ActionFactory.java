package nortania;

/**
 * Prepares action for id; ActionRegistry.register ignores the returned value.
 */
public interface ActionFactory {
   ActionBase create(ActionBase action, Identifier id);
}
