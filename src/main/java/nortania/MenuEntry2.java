package nortania;

import org.jetbrains.annotations.NotNull;

interface MenuEntry2 extends Persistable {

	/**
	 * Performs initialization of menu entries.
	 */
	static boolean initialized = initialize();
	
	/**
	 * Creating a placeholder runs PlaceholderItem's class initialization when this interface is
	 * initialized; the result is always true.
	 */
	static boolean initialize() {
		new PlaceholderItem();
		return true;		
	}

	/**
	 * Accepts specified menu visitor.
	 * @param visitor visitor instance.
	 */
	void accept(@NotNull MenuVisitor visitor);
}
