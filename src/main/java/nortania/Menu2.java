package nortania;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;

import org.jetbrains.annotations.NotNull;

/**
 * Represents a menu with a name, that contains menu entries.
 */
public final class Menu2 implements Persistable {
	
	/**
	 * Entries in display order; MenuItemRemover and the visitors reach into this list directly.
	 */
	final List items = new ArrayList();
	private String name;

	/**
	 * Private no-argument constructor, with name left unset until load fills it.
	 */
	private Menu2() {
		
	}

	public Menu2(String name) {
		// A menu always has a name; null is rejected here and on load.
		Log2.checkNotNull(name);
		this.name = name;
	}

	public final String getName() {
		return name;
	}

	public final int getItemCount() {
		return items.size();
	}

	/**
	 * Adds a menu action for specified action id and returns current menu instance.
	 * 
	 * @param action menu action id.
	 * @return <code>this</code>.
	 */
	public final Menu2 addAction(Identifier action) {
		Log2.checkNotNull(action);
		insertItem(this.items.size(), new ActionItem(action));
		return this;
	}

	/**
	 * Adds separator and returns current menu instance.
	 * 
	 * @return <code>this</code>.
	 */
	public final Menu2 addSeparator() {
		insertItem(this.items.size(), new SeparatorItem());
		return this;
	}

	/**
	 * Adds specified sub menu.
	 * 
	 * @param subMenu sub menu to add.
	 */
	public final void addSubMenu(Menu2 subMenu) {
		Log2.checkNotNull(subMenu);
		insertItem(this.items.size(), new SubMenuItem(subMenu));
	}

	/**
	 * Adds an id item.
	 * @param id id item id.
	 */
	public final void addId(String id) {
		// Blank or whitespace-only ids are rejected, but the untrimmed id is stored.
		Log2.checkNotNull(Strings.trimToNull(id));
		insertItem(this.items.size(), new IdItem(id));
	}
	
	/**
	 * Constructs and returns menu from the actions of this menu.
	 * 
	 * @param resolver resolves the actions of the menu items.
	 * @param handler handles id items.
	 * @return Menu instance constructed from menu actions or null if there is
	 * no suitable actions.
	 */
	public final JMenu buildMenu(ActionResolver resolver,
			MenuHandler handler) {
		// Builds a Swing menu by visiting each entry; returns null when nothing was added, so
		// empty sub menus vanish from the parent.
		Menu2 menu = this;
		
		EventSink actions = EventSink.create();
		
		// Create menu and menu item builder instance.
		JMenu result = new JMenu(menu.name);
		
		MenuBuilderVisitor builder = new MenuBuilderVisitor(
				menu, result, resolver, false, actions, handler);

		// Sub menus are built recursively here, each with its own EventSink.
		menu.accept(builder);
		
		// Check if at least one menu item was added.
		if (result.getItemCount() == 0)
			return null;
		
		// Flush recorded item state changes. 
		actions.apply();
		
		return result;
	}

	public final void accept(MenuVisitor visitor) {
		// Entries are visited in list order, which separator handling depends on.
		for (MenuEntry2 item : (List<MenuEntry2>) this.items) {
			visitor.apply(item);
		}
	}
	
	/**
	 * Expands sub menus, then removes empty sub menus and redundant separators.
	 */
	public final void expand() {
		// Sub menus are expanded first so that a sub menu emptied by its own cleanup is seen as
		// empty by the remover below.
		accept(new MenuExpandVisitor(this));		
		MenuItemRemover remover = new MenuItemRemover(this);
		// Removal is deferred until the walk ends, because removing while iterating the same list
		// would fail.
		accept(remover);		
		remover.removeAdded();
	}

	// Construction

	private void insertItem(int index, MenuEntry2 item) {
		// Index may equal size, meaning append.
		Log2.check(index >= 0 && index <= this.items.size());
		this.items.add(index, item);
	}

	// Persistance

	/*
	 * Saves the attributes to specified consumer.
	 * 
	 * @see Persistable#save(SettingsWriter)
	 */
	@Override
	public final void save(@NotNull SettingsWriter out) {
		out.setString("name", this.name);
		out.setCollectionOrDefault("items", this.items);
	}

	/*
	 * Loads the attributes from specified provider.
	 * 
	 * @see Persistable#load(Settings)
	 */
	@Override
	public final void load(@NotNull Settings in) throws SettingsException {
		// A missing name aborts loading, keeping the non-null name rule.
		this.name = in.getString("name", null);
		if (this.name == null)
			throw new CloneError("name expected");
		in.getCollectionOrDefault("items", this.items);
	}

}
