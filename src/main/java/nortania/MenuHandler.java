package nortania;

import javax.swing.JMenu;

/**
 * Represents a component that handle menu keys.
 */
public interface MenuHandler {

	/**
	 * Handles requested menu and adds its items into the specified target menu.
	 * 
	 * @param menuKey found menu key.
	 * @param target target menu which sub items should be filled.
	 */
	void handleMenu(String menuKey, JMenu target);
	
}
