package nortania;

/**
 * Looks up the action registered for an action id, for building menus and toolbars.
 */
public interface ActionResolver {

	/**
	 * @return the action for the id, or null when this source has none; callers skip such ids.
	 */
	BaseAction resolve(Identifier id);
}
