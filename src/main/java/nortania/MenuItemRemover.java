/*
 * Marks entries of one menu level during a visitor pass, then removeAdded deletes them. collecting
 * is true at the start and after each separator, so a separator seen then is leading or repeated;
 * lastItem holds a separator that followed content and is cleared by later content, leaving only a
 * trailing one. Empty sub menus are marked without changing either state. Example: [sep, action,
 * sep, sep, action, sep] becomes [action, sep, action].
 */
package nortania;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Collects empty sub menus and leading, repeated and trailing separators of a
 * menu and removes them.
 */
final class MenuItemRemover extends MenuVisitor {
	
	@NotNull
	private final List addedItems = new ArrayList();

	private boolean collecting = true;

	private MenuEntry2 lastItem;

	private Menu2 menu;
	
	MenuItemRemover(Menu2 menu) {
		this.menu = menu;
	}
	
	@Override
	public final void visitAction(@NotNull Identifier action) {
		this.collecting = false;		
		this.lastItem = null;
	}

	@Override
	public final void visitSeparator() {
		 MenuEntry2 item = currentItem();
		 if (collecting) {
			 addedItems.add(item);
		 }
		 else {
			 lastItem = item; 
		 }
		 this.collecting = true;
	}

	@Override
	public final void visitMenu(@NotNull Menu2 subMenu) {
		if (subMenu.getItemCount() > 0) {
			this.collecting = false;		
			this.lastItem = null;
		}
		else {
			// The visitor receives only the Menu2, so its SubMenuItem is found by identity.
			for (MenuEntry2 item : (List<MenuEntry2>) menu.items) {				
				if (item instanceof SubMenuItem) {
					SubMenuItem subMenuItem = (SubMenuItem) item;					
					if (subMenuItem.getSubMenu() == subMenu) {
						addedItems.add(subMenuItem);
					}
				}
			}
		}
	}
	
	@Override
	public final void visitId(@NotNull String id) {
		this.collecting = false;		
		this.lastItem = null;
	}

	
	public final void removeAdded() {
		menu.items.removeAll(addedItems);
		if (lastItem != null) {
			menu.items.remove(lastItem);			
		}
	}

}
