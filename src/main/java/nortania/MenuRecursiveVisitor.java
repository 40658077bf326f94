package nortania;

import org.jetbrains.annotations.NotNull;

/**
 * Visits menu entries, descending into sub menus.
 */
public abstract class MenuRecursiveVisitor extends MenuVisitor {

	protected MenuRecursiveVisitor() {		
	}
	
	/**
	 * Visits the sub menu's entries with this same visitor, without a separate call for the sub
	 * menu.
	 */
	@Override
	public void visitMenu(@NotNull Menu2 menu) {
		menu.accept(this);		
	}

}
