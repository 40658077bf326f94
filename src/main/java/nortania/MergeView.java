/*
 * Defines the actions, menus and toolbar of the file-merge window and binds each action to its
 * handler. A static block registers every identifier with its label, description, shortcut and
 * icon in one shared KeyBindings, then builds one shared MenuModel from those identifiers; every
 * instance reuses both. Each constructor call maps the identifiers to handlers that work on the
 * controller's merge panel, including a DirtyTracker for saving. createMenuBar and createToolBar
 * combine the shared model with this instance's bound items, so they give full results only after
 * construction.
 */
package nortania;

import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenuBar;

public final class MergeView extends CustomizeAcceleratorsAction implements SettingsSource {

	// Actions
	private static final Identifier SAVE_ACTION = Identifier.of("file-save");
	/**
	 * Bindings, menus, toolbar and handlers all find an action by these identifier strings, so
	 * each string must stay unique and be used consistently.
	 */
	private static final Identifier RELOAD_ACTION = Identifier.of("file-reload");
	private static final Identifier AUTO_MERGE_ACTION = Identifier.of("file-auto-merge");

	private static final Identifier TAKE_LEFT_ACTION = Identifier.of("edit-take-left");
	private static final Identifier TAKE_RIGHT_ACTION = Identifier.of("edit-take-right");
	private static final Identifier SET_LEFT_ENCODING_ACTION = Identifier.of("edit-set-left-encoding");
	private static final Identifier SET_RIGHT_ENCODING_ACTION = Identifier.of("edit-set-right-encoding");
	private static final Identifier SET_MERGE_ENCODING_ACTION = Identifier.of("edit-set-merge-encoding");
	private static final Identifier PREFERENCES_ACTION = Identifier.of("edit-preferences");

	private static final Identifier COMPARE_WITH_BASE_ACTION = Identifier.of("view-compare-with-base");
	private static final Identifier IGNORE_WHITESPACE_ACTION = Identifier.of("view-ignore-whitespaces");
	private static final Identifier LAYOUT_LEFT_MERGE_ACTION = Identifier.of("view-layout-left-merge");
	private static final Identifier LAYOUT_ALL_ACTION = Identifier.of("view-layout-all");
	private static final Identifier LAYOUT_MERGE_RIGHT_ACTION = Identifier.of("view-layout-merge-right");
	private static final Identifier SYNCHRONIZE_SCROLLING_ACTION = Identifier.of("view-synchronize-scrolling");
	private static final Identifier PREVIOUS_DIFF_ACTION = Identifier.of("goto-previous-diff");
	private static final Identifier NEXT_DIFF_ACTION = Identifier.of("goto-next-diff");

	// Registries
	private static final ActionRegistry2 actionManager;
	/**
	 * These registries are built once per class and shared by all MergeView instances.
	 */
	private static final KeyBindings actionMap;
	private static final MenuModel menuModel;
	static {
		actionManager = new ActionRegistry2();

		// The menus built below refer to actions only by identifier; the registrations here and in
		// the helper calls supply each identifier's label, description, shortcut and icon.
		KeyBindings r = new KeyBindings();
		actionMap = r;
		MenuFactory.addFileMenuItems(r);
		register(r);

		// Actions
		{
			r.register(SAVE_ACTION, "Save", "Save the changed files.")
					.withKey(KeyEvent.VK_S, AcceleratorMask.shortcutMask)
					.withIconAndTooltip(Icons.getSaveIcon(), "Save");
			r.register(RELOAD_ACTION, "Reload Files", "Reload files from disk.")
					.withKey(KeyEvent.VK_F5, 0)
					.withIconAndTooltip(Icons.getRefreshIcon(), "Reload");
			// Auto-merge gets neither a shortcut nor an icon, so it appears only in the File menu.
			r.register(AUTO_MERGE_ACTION, "Auto-Merge Changes", "Automatically merge changes from left and right to base.");

			EditActions.addEditActions(r);

			// Take Left and Take Right each get two keystrokes on the same arrow key with
			// different modifier values.
			r.register(TAKE_LEFT_ACTION, "Take Left Block", "Take the left block to the right. Depending on the left block, this will insert, replace or delete at the right.")
					.withKeys(KeyEvent.VK_RIGHT, 6, KeyEvent.VK_RIGHT, 8)
					.withIconAndTooltip(CompareIcons2.getTakeLeftIcon(), "Take Left");
			r.register(TAKE_RIGHT_ACTION, "Take Right Block", "Take the right block to the left. Depending on the right block, this will insert, replace or delete at the left.")
					.withKeys(KeyEvent.VK_LEFT, 6, KeyEvent.VK_LEFT, 8)
					.withIconAndTooltip(CompareIcons2.getTakeRightIcon(), "Take Right");

			// File encoding
			r.register(SET_LEFT_ENCODING_ACTION, UiStrings.addEllipsis("Set Left Encoding"), "Set encoding of the left file.");
			r.register(SET_RIGHT_ENCODING_ACTION, UiStrings.addEllipsis("Set Right Encoding"), "Set encoding of the right file.");
			r.register(SET_MERGE_ENCODING_ACTION, UiStrings.addEllipsis("Set Merge Encoding"), "Set encoding of the merge file.");

			r.register(PREFERENCES_ACTION, UiStrings.addEllipsis("Preferences"), "Configure application settings.");

			// Compare with Base has a shortcut but no icon, and it is reached from the View menu.
			r.register(COMPARE_WITH_BASE_ACTION, "Compare with Base", "If selected, original base is also considered for comparison.")
					.withKey(KeyEvent.VK_B, AcceleratorMask.shortcutMask);
			r.register(IGNORE_WHITESPACE_ACTION, "Ignore Whitespace for Line Comparison", "If selected, whitespace changes will be ignored by the line comparison.")
					.withKey(KeyEvent.VK_I, AcceleratorMask.shortcutMask)
					.withIconAndTooltip(CompareIcons.getIgnoreWhitespaceIcon(), "Ignore Whitesp.");

			// Layouts
			r.register(LAYOUT_ALL_ACTION, "All", "Show the left, merge and right file.")
					.withKey(KeyEvent.VK_1, 2 | AcceleratorMask.getShortcutMask())
					.withIconAndTooltip(MergeIcons.getAllIcon(), "All");
			// The layouts are bound to keys 1, 2 and 3 (All, Left and Merge, Merge and Right)
			// under the shortcut mask ORed with 2, although the Layout menu lists Left and Merge
			// first.
			r.register(LAYOUT_LEFT_MERGE_ACTION, "Left and Merge", "Show the left and merge file.")
					.withKey(KeyEvent.VK_2, 2 | AcceleratorMask.getShortcutMask())
					.withIconAndTooltip(MergeIcons.getLeftMergeIcon(), "Left + Merge");
			r.register(LAYOUT_MERGE_RIGHT_ACTION, "Merge and Right", "Show the merge and right file.")
					.withKey(KeyEvent.VK_3, 2 | AcceleratorMask.getShortcutMask())
					.withIconAndTooltip(MergeIcons.getMergeRightIcon(), "Merge + Right");

			EditActions.addSettingsAction(r);

			// Synchronize scrolling has no shortcut or icon and appears only in the View menu.
			r.register(SYNCHRONIZE_SCROLLING_ACTION, "Synchronize Scrolling", "If selected, scrolling in one file causes the other file to scroll, too.");
			EditActions.addFindActions(r, true);
			EditActions.addGotoAction(r);
			r.register(PREVIOUS_DIFF_ACTION, "Previous Change", "Go to previous change.")
					.withKey(KeyEvent.VK_UP, AcceleratorMask.getShortcutMask())
					.withIconAndTooltip(Icons.getDiffPreviousIcon(), "Goto Prev.");
			r.register(NEXT_DIFF_ACTION, "Next Change", "Go to next change.")
					.withKey(KeyEvent.VK_DOWN, AcceleratorMask.getShortcutMask())
					.withIconAndTooltip(Icons.getDiffNextIcon(), "Goto Next");
			MenuFactory.addHelpItems(r);
		}

		// Menus
		{
			// One menu model is built for the class; removeEmpty at the end is called after all
			// menus are added.
			MenuModel model = new MenuModel("File Merge");

			{
				Menu2 fileMenu = new Menu2("File");
				MenuFactory.addWindowMenuItems(fileMenu);
				fileMenu.addSeparator();
				fileMenu.addAction(SAVE_ACTION);
				fileMenu.addAction(RELOAD_ACTION);
				fileMenu.addAction(AUTO_MERGE_ACTION);
				fileMenu.addSeparator();
				MenuFactory.addFileMenuEntries(fileMenu);
				model.addMenu(fileMenu);
			}

			{
				Menu2 editMenu = new Menu2("Edit");
				EditActions.addEditMenu(editMenu);
				editMenu.addSeparator();
				EditActions.addFindMenu(editMenu, true);
				editMenu.addSeparator();
				editMenu.addAction(TAKE_LEFT_ACTION);
				editMenu.addAction(TAKE_RIGHT_ACTION);
				editMenu.addSeparator();
				editMenu.addAction(SET_LEFT_ENCODING_ACTION);
				editMenu.addAction(SET_MERGE_ENCODING_ACTION);
				editMenu.addAction(SET_RIGHT_ENCODING_ACTION);
				editMenu.addSeparator();
				addToMenu(editMenu);
				// The Preferences entry is added to the Edit menu only when Platform.hasMrj()
				// returns false.
				if (!Platform.hasMrj()) {
					editMenu.addAction(PREFERENCES_ACTION);
				}
				model.addMenu(editMenu);
			}

			{
				Menu2 viewMenu = new Menu2("View");

				Menu2 layoutMenu = new Menu2("Layout");
				layoutMenu.addAction(LAYOUT_LEFT_MERGE_ACTION);
				layoutMenu.addAction(LAYOUT_ALL_ACTION);
				layoutMenu.addAction(LAYOUT_MERGE_RIGHT_ACTION);
				viewMenu.addSubMenu(layoutMenu);
				viewMenu.addSeparator();

				viewMenu.addAction(IGNORE_WHITESPACE_ACTION);
				viewMenu.addAction(COMPARE_WITH_BASE_ACTION);
				viewMenu.addSeparator();

				viewMenu.addAction(SYNCHRONIZE_SCROLLING_ACTION);
				viewMenu.addSeparator();
				EditActions.addSettingsMenu(viewMenu);

				model.addMenu(viewMenu);
			}

			{
				Menu2 goToMenu = new Menu2("Go To");
				goToMenu.addAction(PREVIOUS_DIFF_ACTION);
				goToMenu.addAction(NEXT_DIFF_ACTION);
				goToMenu.addSeparator();
				EditActions.addGotoMenu(goToMenu);
				model.addMenu(goToMenu);
			}

			model.addMenu(MenuFactory.createWindowMenu());
			model.addMenu(MenuFactory.createHelpMenu());
			model.removeEmpty();

			menuModel = model;
		}
	}
	/**
	 * Returns the shared KeyBindings that hold every registration made in the static block.
	 */
	public static KeyBindings getActionManager() {
		return actionMap;
	}

	/**
	 * Returns the key strokes of the shared bindings as an untyped Map.
	 */
	public static Map getActionMap() {
		return actionMap.getKeyStrokes();
	}

	private final MergeWindow mergeWindow;
	private final ActionHost actionHost;
	private final DirtyTracker dirtyTracker;

	/**
	 * Delegates with the controller's UI as the action host, so every handler below is tied to
	 * that host.
	 */
	public MergeView(MergeWindow symbolProvider, MergeController controller, Application application, ObjectCloner compareSettingsCloner, SearchOptionsHolder optionsHolder) {
		this(symbolProvider, controller, application, compareSettingsCloner, optionsHolder, controller.getUi());
	}

	private MergeView(MergeWindow symbolProvider, MergeController controller, Application application, ObjectCloner compareSettingsCloner, SearchOptionsHolder optionsHolder, ActionHost actionHost) {
		// The base class receives the shared bindings and registry, the file-merge accelerator
		// settings, the host and the window.
		super(actionMap, actionManager, application.getContext().getAccelerators().getFileMergeAccelerators(), actionHost, symbolProvider);
		mergeWindow = Log2.checkNotNull(symbolProvider);
		Log2.checkNotNull(controller);
		// The settings cloner's result is cast to CompareSettings3 at each use below, so the
		// result must be of that type.
		Log2.checkNotNull(compareSettingsCloner);
		this.actionHost = actionHost;
		final AppConfig appConfig = controller.getErrorHandler();
		final MergePanel mergePanel = controller.getMergeModel();

		// The shared file commands are bound before this window's own handlers.
		MenuFactory.bindFileCommands(this, this, symbolProvider, application, actionHost, appConfig);

		// The window itself serves as the tracker's listener and is notified after saves and
		// edits.
		dirtyTracker = new DirtyTracker(actionHost, controller, symbolProvider, appConfig);

		// Save is handled by the dirty tracker, whose enabled state follows the presence of
		// unsaved changes.
		addItem(SAVE_ACTION, dirtyTracker);
		addItem(RELOAD_ACTION, new CommandAction(actionHost, controller));
		// Handlers are attached either through addItem or through addItemWithMapper, and the
		// latter also receives the action host.
		addItemWithMapper(AUTO_MERGE_ACTION, new MergeAction(mergePanel, (CompareSettings3)compareSettingsCloner.getResult()), actionHost);

		// File encoding
		addItem(SET_LEFT_ENCODING_ACTION, new EncodingAction(actionHost, "Set Left Encoding", appConfig, controller.getLeftFileListener()));
		addItem(SET_RIGHT_ENCODING_ACTION, new EncodingAction(actionHost, "Set Right Encoding", appConfig, controller.getRightFileListener()));
		addItem(SET_MERGE_ENCODING_ACTION, new EncodingAction(actionHost, "Set Merge Encoding", appConfig, controller.getMergeFileListener()));

		// Edit
		addItemWithMapper(EditActions.undo, new PrimarySideAction(mergePanel), actionHost);
		addItemWithMapper(EditActions.redo, new DefaultSideAction(mergePanel), actionHost);
		addItemWithMapper(EditActions.cut, new CutAction(mergePanel), actionHost);
		addItemWithMapper(EditActions.copy, new CopyAction2(mergePanel), actionHost);
		addItemWithMapper(EditActions.paste, new ClipboardPasteAction(mergePanel), actionHost);
		addItemWithMapper(TAKE_LEFT_ACTION, new ApplyLeftAction(mergePanel), actionHost);
		addItemWithMapper(TAKE_RIGHT_ACTION, new ApplyRightAction(mergePanel), actionHost);
		// Preferences and the two view toggles are first added to the host, and the value that
		// addAction returns is what gets bound.
		addItem(PREFERENCES_ACTION, actionHost.addAction(new PreferencesAction(application, appConfig)));

		// Layout
		addItemWithMapper(LAYOUT_ALL_ACTION, MergeLayoutAction.createAll(mergePanel), actionHost);
		addItemWithMapper(LAYOUT_LEFT_MERGE_ACTION, MergeLayoutAction.createLeftAndMerge(mergePanel), actionHost);
		addItemWithMapper(LAYOUT_MERGE_RIGHT_ACTION, MergeLayoutAction.createMergeAndRight(mergePanel), actionHost);

		// View
		addItem(IGNORE_WHITESPACE_ACTION, actionHost.addAction(new ToggleAction(mergePanel, ((CompareSettings3)compareSettingsCloner.getResult()).getCompareSettings().getIgnoreWhitespaces())));
		addItem(COMPARE_WITH_BASE_ACTION, actionHost.addAction(new ToggleCompareWithBaseAction(mergePanel, (CompareSettings3)compareSettingsCloner.getResult())));
		addItemWithMapper(SYNCHRONIZE_SCROLLING_ACTION, new ComparisonAction(mergePanel.getLockHandler()), actionHost);
		addItemWithMapper(EditActions.settings, CompareWithBaseOptions.createAction(mergePanel, compareSettingsCloner, appConfig), actionHost);

		// Find
		FindTextAction findAction = new FindTextAction(mergePanel, optionsHolder, appConfig);
		addItemWithMapper(EditActions.find, findAction, actionHost);
		addItemWithMapper(EditActions.findNext, findAction.getForwardAction(), actionHost);
		addItemWithMapper(EditActions.findPrevious, findAction.getBackwardAction(), actionHost);

		// Go to
		addItemWithMapper(EditActions.gotoLine, new GoToLineAction(mergePanel, appConfig), actionHost);
		// The previous-change and next-change handlers are created by the controller's input
		// handler.
		addItemWithMapper(PREVIOUS_DIFF_ACTION, controller.getInputHandler().createLeftAction(), actionHost);
		addItemWithMapper(NEXT_DIFF_ACTION, controller.getInputHandler().createRightAction(), actionHost);

		MenuFactory.bindHelpCommands(this, appConfig, symbolProvider.getRecentFiles().getSubmitter(), actionHost, application);
	}

	@Override
	protected final AcceleratorContext createPanel(AppSettings appSettings) {
		// Each customization panel is built over the shared menu model and bindings.
		return new AcceleratorContext(appSettings, menuModel, actionMap, actionMap.getKeyStrokes());
	}

	public final CompareSession getCompareOptions() {
		return null;
	}

	public final DirectoryCompareFrame getProfileOptions() {
		return null;
	}

	/**
	 * Returns the window only while the action host is enabled, and null otherwise.
	 * ThreeWayMergeAction uses this to decide whether to prefill from the window and whether to
	 * replace its files.
	 */
	public final MergeWindow getSessionOptions() {
		return actionHost.isEnabled() ? mergeWindow : null;
	}

	public final DirtyTracker getDirtyTracker() {
		return dirtyTracker;
	}

	public final void setSynchronizingEnabled(boolean enable) {
		// Switches the host's active flag, which is separate from the isEnabled check in
		// getSessionOptions.
		actionHost.setActive(enable);
	}

	public final JComponent createToolBar() {
		// Toolbar groups in order: save and reload, then navigation and whitespace, then take
		// actions, then layouts, with addFlagEntry(false) between groups.
		ItemList r = new ItemList();
		r.add(SAVE_ACTION);
		r.add(RELOAD_ACTION);
		r.addFlagEntry(false);
		r.add(PREVIOUS_DIFF_ACTION);
		r.add(NEXT_DIFF_ACTION);
		r.add(IGNORE_WHITESPACE_ACTION);
		r.addFlagEntry(false);
		r.add(TAKE_LEFT_ACTION);
		r.add(TAKE_RIGHT_ACTION);
		r.addFlagEntry(false);
		r.add(LAYOUT_LEFT_MERGE_ACTION);
		r.add(LAYOUT_ALL_ACTION);
		r.add(LAYOUT_MERGE_RIGHT_ACTION);
		// The toolbar is assembled by visiting the item list against this instance's bound items.
		ToolBarBuilder r2 = ToolBarBuilder.create("toolbar", true);
		r.visit(r2, getItems());
		return r2.getToolBar();
	}

	public final JMenuBar createMenuBar() {
		// Combines the shared menu model with this instance's items and the window's menu
		// installer.
		return menuModel.createMenuBar(getItems(), mergeWindow.createMenuInstaller());
	}
}
