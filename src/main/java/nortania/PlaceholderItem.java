package nortania;

import org.jetbrains.annotations.NotNull;

/**
 * Entry that visitors never see and that cannot be persisted.
 */
final class PlaceholderItem implements MenuEntry2 {

	/*
	 * Accepts specified menu visitor.
	 * 
	 * @see nortania.MenuEntry2#accept(nortania.MenuVisitor)
	 */
	public final void accept(MenuVisitor visitor) {
		// nothing to do
	}

	/*
	 * Returns a string representation of this menu item.
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public final String toString() {
		return "placeholder";
	}

	// Persistance

	/*
	 * Saves the attributes to specified consumer.
	 * 
	 * @see Persistable#save(SettingsWriter)
	 */
	@Override
	public final void save(@NotNull SettingsWriter out) {
		// Saving a placeholder is always an error; it must never end up in a saved item list.
		throw new IllegalAccessError();
	}

	/*
	 * Loads the attributes from specified provider.
	 * 
	 * @see Persistable#load(Settings)
	 */
	@Override
	public final void load(@NotNull Settings in) {
		throw new IllegalAccessError();
	}

}
