package nortania;

import org.jetbrains.annotations.NotNull;

/**
 * Menu entry whose id is passed to a MenuHandler to fill items in at build time.
 */
final class IdItem implements MenuEntry2 {

	private String id;
	
	public IdItem() {
	}

	public IdItem(String id) {
		super();
		this.id = id;
	}

	/*
	 * Accepts specified menu visitor.
	 * 
	 * @see nortania.MenuEntry2#accept(nortania.MenuVisitor)
	 */
	public final void accept(MenuVisitor visitor) {
		visitor.visitId(this.id);
	}

	/*
	 * Returns a string representation of this menu item.
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public final String toString() {
		return "id " + this.id;
	}

	// Persistance

	/*
	 * Saves the attributes to specified consumer.
	 * 
	 * @see Persistable#save(SettingsWriter)
	 */
	@Override
	public final void save(@NotNull SettingsWriter out) {
		out.setString("id", this.id);
	}

	/*
	 * Loads the attributes from specified provider.
	 * 
	 * @see Persistable#load(Settings)
	 */
	@Override
	public final void load(@NotNull Settings in) throws SettingsException {
		// A missing key keeps the current id, which is null for an entry made with the no-argument
		// constructor.
		this.id = in.getString("id", this.id);
	}

}
