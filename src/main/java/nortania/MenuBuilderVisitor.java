/*
 * Fills a Swing JMenu from a Menu2's entries: actions become menu items via ButtonFactory, sub
 * menus are built recursively, and id entries go to the MenuHandler. A separator entry only sets a
 * pending flag; a real separator is inserted just before the next action, sub menu or id entry
 * that is added, and only if the menu already had items. Each added item is registered with the
 * EventSink that buildMenu applies when done.
 */
package nortania;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.jetbrains.annotations.NotNull;

final class MenuBuilderVisitor extends MenuVisitor {
	
	private boolean separatorPending;

	private JMenu target;

	private ActionResolver resolver;

	/**
	 * When true, unavailable actions are left out; buildMenu passes false.
	 */
	private boolean enabledOnly;

	private EventSink tracker;

	private MenuHandler handler;

	MenuBuilderVisitor(Menu2 menu, JMenu target, ActionResolver resolver,
			boolean enabledOnly, EventSink tracker, MenuHandler handler) {
		this.target = target;
		this.resolver = resolver;
		this.enabledOnly = enabledOnly;
		this.tracker = tracker;
		this.handler = handler;
	}
	
	@Override
	public final void visitSeparator() {
		// A separator before any item is not pending, which drops leading separators.
		this.separatorPending = target.getItemCount() > 0;
	}
	
	@Override
	public final void visitAction(@NotNull Identifier id) {
		BaseAction action = resolver.resolve(id);
		// Unresolved ids and, with enabledOnly, unavailable actions add nothing, so a pending
		// separator stays pending.
		if (action == null) {
			return;
		}
		
		if (enabledOnly && !action.isAvailable()) {
			return;
		}
		
		addSeparatorIfNeeded();
		
		// Create menu item.
		JMenuItem item = ButtonFactory.createMenuItem(action);
		
		// Add menu item into the menu.
		this.target.add(item);
		
		// Trace action state for later processing.
		tracker.addButton(item);		
	}

	@Override
	public final void visitMenu(@NotNull Menu2 subMenu) {
		JMenu subMenuItem = subMenu.buildMenu(resolver, handler);
		// buildMenu returns null for a sub menu with no items, which is then skipped.
		if (subMenuItem == null) {
			return;
		}
		
		addSeparatorIfNeeded();

		// Add menu item into the menu.
		this.target.add(subMenuItem);
		
		// Trace menu state for later processing.
		tracker.addButton(subMenuItem);
	}
	
	@Override
	public final void visitId(@NotNull String id) {
		// The separator is flushed before the handler runs, whether or not the handler adds
		// anything.
		addSeparatorIfNeeded();
		handler.handleMenu(id, this.target);
	}

	private void addSeparatorIfNeeded() {
		if (!separatorPending) {
			return;
		}
			
		target.addSeparator();				
		this.separatorPending = false;
	}

}
