package nortania;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

/**
 * The commands of a two-file compare view: editing, find, take left/right, change navigation,
 * layout and view options. The static part registers the commands and places them into menus;
 * an instance binds the actions of one view to them.
 */
public final class DiffActions {
	public static final Identifier takeLeft = Identifier.of("edit-take-left");
	public static final Identifier takeRight = Identifier.of("edit-take-right");
	public static final Identifier previousDiff = Identifier.of("goto-previous-diff");
	public static final Identifier nextDiff = Identifier.of("goto-next-diff");
	public static final Identifier layoutBeside = Identifier.of("view-layout-left-beside-right");
	public static final Identifier layoutAbove = Identifier.of("view-layout-left-above-right");
	public static final Identifier ignoreWhitespace = Identifier.of("view-ignore-whitespaces");
	public static final Identifier ignoreCase = Identifier.of("view-ignore-case-changes");
	public static final Identifier synchronizeScrolling = Identifier.of("view-synchronize-scrolling");

	/**
	 * Creates the bindings with every command of the view; withReplace is handed to the find
	 * commands.
	 */
	public static KeyBindings createActions(boolean withReplace) {
		KeyBindings r = new KeyBindings();
		EditActions.addEditActions(r);
		EditActions.addFindActions(r, withReplace);
		EditActions.addGotoAction(r);
		EditActions.addSettingsAction(r);

		// Mac uses Ctrl+Cmd and the others Alt with the arrow keys.
		r.register(takeLeft, "Take Left Block", "Take the left block to the right. Depending on the left block, this will insert, replace or delete at the right.")
				.withKeys(KeyEvent.VK_RIGHT, InputEvent.CTRL_MASK | InputEvent.META_MASK, KeyEvent.VK_RIGHT, InputEvent.ALT_MASK)
				.withIconAndTooltip(CompareIcons2.getTakeLeftIcon(), "Take Left");
		// Same keys as takeLeft with the left arrow, so the arrow points to the side that receives
		// the block.
		r.register(takeRight, "Take Right Block", "Take the right block to the left. Depending on the right block, this will insert, replace or delete at the left.")
				.withKeys(KeyEvent.VK_LEFT, InputEvent.CTRL_MASK | InputEvent.META_MASK, KeyEvent.VK_LEFT, InputEvent.ALT_MASK)
				.withIconAndTooltip(CompareIcons2.getTakeRightIcon(), "Take Right");
		r.register(previousDiff, "Previous Change", "Go to previous change.")
				.withKey(KeyEvent.VK_UP, AcceleratorMask.getShortcutMask())
				.withIconAndTooltip(Icons.getDiffPreviousIcon(), "Goto Prev.");
		r.register(nextDiff, "Next Change", "Go to next change.")
				.withKey(KeyEvent.VK_DOWN, AcceleratorMask.getShortcutMask())
				.withIconAndTooltip(Icons.getDiffNextIcon(), "Goto Next");

		// Layout, ignore case and synchronize scrolling get no key; they are reached through the
		// View menu that addToMenu fills.
		r.register(layoutBeside, "Left Beside Right", "Show the left file beside the right file.");
		r.register(layoutAbove, "Left Above Right", "Show the left file above the right file.");
		// Of the view options, only ignore whitespace has a key: the shortcut modifier with I.
		r.register(ignoreWhitespace, "Ignore Whitespace for Line Comparison", "If selected, whitespace changes will be ignored by the line comparison.")
				.withKey(KeyEvent.VK_I, AcceleratorMask.shortcutMask);
		r.register(ignoreCase, "Ignore Case Changes for Line Comparison", "If selected, case changes will be ignored by the line comparison.");
		r.register(synchronizeScrolling, "Synchronize Scrolling", "If selected, scrolling in one file causes the other file to scroll, too.");
		// Each call builds a fresh set, owned by the caller.
		return r;
	}

	/**
	 * Fills the View menu: layout, comparison options, scrolling and settings.
	 */
	public static void addToMenu(Menu2 viewMenu) {
		// The layout commands sit in their own submenu; the other groups are split by separators.
		Menu2 layoutMenu = new Menu2("Layout");
		layoutMenu.addAction(layoutBeside);
		layoutMenu.addAction(layoutAbove);
		viewMenu.addSubMenu(layoutMenu);
		viewMenu.addSeparator();

		viewMenu.addAction(ignoreWhitespace);
		viewMenu.addAction(ignoreCase);
		viewMenu.addSeparator();

		viewMenu.addAction(synchronizeScrolling);
		viewMenu.addSeparator();
		EditActions.addSettingsMenu(viewMenu);
	}

	/**
	 * Builds the navigation menu with the given name: previous and next change, then go to line.
	 */
	public static Menu2 createToolbar(String name) {
		// Each call creates a new menu for the caller to place.
		Menu2 menu = new Menu2(name);
		menu.addAction(previousDiff);
		menu.addAction(nextDiff);
		menu.addSeparator();
		EditActions.addGotoMenu(menu);
		return menu;
	}

	private final ActionFactory bindings;
	private final ActionRegistry registry;
	private final ActionHost host;

	/**
	 * Binds the actions of the view into the registry; each follows the host's enabled state.
	 */
	public DiffActions(ActionFactory bindings, ActionRegistry registry, CompareView view, ObjectCloner cloner,
			SearchOptionsHolder searchOptions, AppConfig config, ActionHost host) {
		// Every argument is checked even when it is only passed on, so a null fails here rather
		// than when an action first runs.
		this.bindings = Log2.checkNotNull(bindings);
		this.registry = Log2.checkNotNull(registry);
		this.host = Log2.checkNotNull(host);
		Log2.checkNotNull(view);
		Log2.checkNotNull(cloner);
		Log2.checkNotNull(searchOptions);
		Log2.checkNotNull(config);
		EditorActionSource editors = view.getHistory();

		// Edit
		bind(EditActions.undo, new PrimarySideAction(editors));
		bind(EditActions.redo, new DefaultSideAction(editors));
		bind(EditActions.cut, new CutAction(editors));
		bind(EditActions.copy, new CopyAction2(editors));
		bind(EditActions.paste, new ClipboardPasteAction(editors));

		// Find
		FindTextAction findAction = new FindTextAction(editors, searchOptions, config);
		// The next and previous bindings come from the same find action, so all three work on the
		// same search.
		bind(EditActions.find, findAction);
		bind(EditActions.findNext, findAction.getForwardAction());
		bind(EditActions.findPrevious, findAction.getBackwardAction());
		bind(EditActions.replace, new ApplyChangeAction(editors, searchOptions, config));

		// Take blocks: each highlighter copies the block at the caret from its side to the other.
		bind(takeLeft, view.getLeftPainter());
		bind(takeRight, view.getRightPainter());

		// Go to
		bind(previousDiff, view.getLeftAction());
		bind(nextDiff, view.getRightAction());
		bind(EditActions.gotoLine, new GoToLineAction(editors, config));

		// View: option changes recompare the view.
		Refreshable2 refresher = new RefreshAdapter(null, view);
		// Both toggles take their options from this one cloner result, so they change the same
		// settings object.
		CompareSettings2 settings = (CompareSettings2) cloner.getResult();
		bind(layoutBeside, LayoutAction.createBesideAction(view));
		bind(layoutAbove, LayoutAction.createAboveAction(view));
		bind(ignoreWhitespace, new ToggleAction(refresher, settings.getIgnoreWhitespaces()));
		bind(ignoreCase, new ToggleAction(refresher, settings.getIgnoreCaseChanges()));
		bind(synchronizeScrolling, new ComparisonAction(view.getLock()));
		bind(EditActions.settings, CompareSettingsPanel.createEditor(refresher, cloner, config));
	}

	private void bind(Identifier id, BaseAction action) {
		// Every binding goes through host.attach; registering an action directly would leave it
		// outside the host's enabled state.
		registry.register(id, host.attach(action), bindings);
	}
}
