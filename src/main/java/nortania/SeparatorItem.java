package nortania;

import org.jetbrains.annotations.NotNull;

/**
 * Separator entry; it has no attributes, so save and load do nothing.
 */
final class SeparatorItem implements MenuEntry2 {

	/*
	 * Accepts specified menu visitor.
	 * 
	 * @see nortania.MenuEntry2#accept(nortania.MenuVisitor)
	 */
	public final void accept(MenuVisitor visitor) {
		visitor.visitSeparator();
	}

	/*
	 * Returns a string representation of this menu item.
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public final String toString() {
		return "separator";
	}

	// Persistance

	/*
	 * Saves the attributes to specified consumer.
	 * 
	 * @see Persistable#save(SettingsWriter)
	 */
	@Override
	public final void save(@NotNull SettingsWriter out) {
	}

	/*
	 * Loads the attributes from specified provider.
	 * 
	 * @see Persistable#load(Settings)
	 */
	@Override
	public final void load(@NotNull Settings in) {
	}

}
