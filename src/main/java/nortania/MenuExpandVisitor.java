/*
 * Runs Menu2.expand on each sub menu, so nested levels are cleaned before their parent.
 */
package nortania;

import org.jetbrains.annotations.NotNull;

final class MenuExpandVisitor extends MenuVisitor {
	
	MenuExpandVisitor(Menu2 menu) {		
	}
	
	@Override
	public final void visitMenu(@NotNull Menu2 subMenu) {
		subMenu.expand();				
	}
	
}
