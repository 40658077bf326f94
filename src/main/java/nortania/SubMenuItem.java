package nortania;

import org.jetbrains.annotations.NotNull;

/**
 * Entry that owns a nested menu; the no-argument constructor serves loading.
 */
final class SubMenuItem implements MenuEntry2 {

	private Menu2 subMenu;
	
	public SubMenuItem() {
	}
	
	public SubMenuItem(Menu2 subMenu) {
		super();
		this.subMenu = subMenu;
	}

	/*
	 * Accepts specified menu visitor.
	 * 
	 * @see nortania.MenuEntry2#accept(nortania.MenuVisitor)
	 */
	public final void accept(MenuVisitor visitor) {
		visitor.visitMenu(this.subMenu);
		
	}

	/*
	 * Returns a string representation of this menu item.
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public final String toString() {
		return "menu " + this.subMenu.getName();
	}

	// Implementation

	public final Menu2 getSubMenu() {
		return this.subMenu;
	}

	// Persistance

	/*
	 * Saves the attributes to specified consumer.
	 * 
	 * @see Persistable#save(SettingsWriter)
	 */
	@Override
	public final void save(@NotNull SettingsWriter out) {
		// Saves the whole nested menu, so menus are stored as a tree.
		out.setPersistable("subMenu", this.subMenu);
	}

	/*
	 * Loads the attributes from specified provider.
	 * 
	 * @see Persistable#load(Settings)
	 */
	@Override
	public final void load(@NotNull Settings in) throws SettingsException {
		// A missing sub menu aborts loading, so getSubMenu is non-null after a successful load.
		this.subMenu = (Menu2) in.getPersistable("subMenu", null);
		if (this.subMenu == null)
			throw new CloneError("subMenu expected");
	}

}
