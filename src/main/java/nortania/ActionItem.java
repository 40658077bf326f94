package nortania;

import org.jetbrains.annotations.NotNull;

/**
 * Menu entry that refers to an action by id. The no-argument constructor serves loading, which
 * fills the id.
 */
final class ActionItem implements MenuEntry2 {

	private Identifier action;
	
	public ActionItem() {
	}

	public ActionItem(Identifier action) {
		super();
		this.action = action;
	}

	/*
	 * Accepts specified menu visitor.
	 * 
	 * @see nortania.MenuEntry2#accept(nortania.MenuVisitor)
	 */
	public final void accept(MenuVisitor visitor) {
		visitor.visitAction(this.action);
	}

	/*
	 * Returns a string representation of this menu item.
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public final String toString() {
		// Fails on null if the entry was never constructed with an action or loaded.
		return "action " + this.action.toString();
	}

	// Persistance

	/*
	 * Saves the attributes to specified consumer.
	 * 
	 * @see Persistable#save(SettingsWriter)
	 */
	@Override
	public final void save(@NotNull SettingsWriter out) {
		((Identifier) this.action).writeTo("action", out);
	}

	/*
	 * Loads the attributes from specified provider.
	 * 
	 * @see Persistable#load(Settings)
	 */
	@Override
	public final void load(@NotNull Settings in) throws SettingsException {
		// Reads the key written by save, so both must stay "action".
		this.action = Identifier.parse("action", in);
	}

}
