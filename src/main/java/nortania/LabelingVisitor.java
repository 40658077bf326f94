/*
 * Walks a menu tree and builds a label for each action from the names of its enclosing sub menus
 * plus the action's name, passing it to handleLabel.
 */
package nortania;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Visits menu entries and generates menu entry labels.
 */
public abstract class LabelingVisitor extends MenuRecursiveVisitor {

	/**
	 * Stack of "name | " prefixes, one for each sub menu currently being visited.
	 */
	private final List prefixes = new ArrayList();
	
	private final ActionNamer labeler;

	public LabelingVisitor(ActionNamer labeler) {
		this.labeler = (ActionNamer) Log2.checkNotNull(labeler);
	}

	protected abstract void handleLabel(String label, Identifier action);	

	@Override
	public final void visitAction(@NotNull Identifier action) {
		StringBuilder name = new StringBuilder();
		for (Object prefix : prefixes) {
			name.append((String) prefix);
		}
		
		String label = this.labeler.getName(action);
		
		// Remove ellipsis if present
		if (label.endsWith(UiStrings.ellipsis)) {
			label = label.substring(0, label.length() - UiStrings.ellipsis.length());
		}
		
		name.append(label);
		handleLabel(name.toString(), action);		
	}	

	@Override
	public final void visitMenu(@NotNull Menu2 menu) {
		// Pushed before descending and popped after, so sibling menus never see each other's
		// names.
		prefixes.add(menu.getName() + " | ");		
		super.visitMenu(menu);		
		prefixes.remove(prefixes.size() - 1);		
	}

}
