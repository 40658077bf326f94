/*
 * Builds the file-compare window's actions, menus and toolbar. A static initializer registers each
 * command identifier in one shared KeyBindings, with its label and description, plus a key stroke
 * and icon for some, and then assembles the shared menu model. Each instance binds concrete action
 * objects for its own comparison to those identifiers. The window also acts as the SettingsSource
 * that FileCompareAction reads, returning the comparison only while the action host is enabled.
 */
package nortania;

import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenuBar;

public final class FileCompareWindow extends CustomizeAcceleratorsAction implements SettingsSource {
    /**
     * These identifiers link the static bindings and menus to the action objects each constructor
     * binds.
     */
    private static final Identifier SAVE = Identifier.of("file-save");
    private static final Identifier RELOAD = Identifier.of("file-reload");
    private static final Identifier EXPORT_HTML = Identifier.of("file-export-as-html");

    private static final Identifier SET_LEFT_ENCODING = Identifier.of("edit-set-left-encoding");
    private static final Identifier SET_RIGHT_ENCODING = Identifier.of("edit-set-right-encoding");
    private static final Identifier PREFERENCES = Identifier.of("edit-preferences");

    private static final ActionRegistry2 ACTION_REGISTRY = new ActionRegistry2();
    private static final KeyBindings KEY_BINDINGS;
    private static final MenuModel MENU;

    static {
        // Created first, because every later step in this block registers into it or builds menus
        // from its identifiers.
        KEY_BINDINGS = DiffActions.createActions(true);
        register(KEY_BINDINGS);
        MenuFactory.addFileMenuItems(KEY_BINDINGS);
        // Only Save and Reload get a key stroke and a toolbar icon; Reload uses VK_F5 with
        // modifier mask 0, so the bare key triggers it.
        KEY_BINDINGS.register(SAVE, "Save", "Save the changed files.").withKey(KeyEvent.VK_S, AcceleratorMask.shortcutMask).withIconAndTooltip(Icons.getSaveIcon(), "Save");
        KEY_BINDINGS.register(RELOAD, "Reload Files", "Reload files from disk.").withKey(KeyEvent.VK_F5, 0).withIconAndTooltip(Icons.getRefreshIcon(), "Reload");
        KEY_BINDINGS.register(EXPORT_HTML, UiStrings.addEllipsis("Export as HTML-File"), "Creates a colored HTML-file.");
        KEY_BINDINGS.register(SET_LEFT_ENCODING, UiStrings.addEllipsis("Set Left Encoding"), "Set encoding of the left file");
        KEY_BINDINGS.register(SET_RIGHT_ENCODING, UiStrings.addEllipsis("Set Right Encoding"), "Set encoding of the right file");
        KEY_BINDINGS.register(PREFERENCES, UiStrings.addEllipsis("Preferences"), "Configure application settings.");

        MenuFactory.addHelpItems(KEY_BINDINGS);

        MenuModel menu = MENU = new MenuModel("File Compare");

        Menu2 fileMenu = new Menu2("File");
        MenuFactory.addWindowMenuItems(fileMenu);
        fileMenu.addSeparator();
        fileMenu.addAction(SAVE);
        fileMenu.addAction(RELOAD);
        fileMenu.addAction(EXPORT_HTML);
        fileMenu.addSeparator();
        MenuFactory.addFileMenuEntries(fileMenu);
        menu.addMenu(fileMenu);

        Menu2 editMenu = new Menu2("Edit");
        EditActions.addEditMenu(editMenu);

        editMenu.addSeparator();
        EditActions.addFindMenu(editMenu, true);

        editMenu.addSeparator();
        editMenu.addAction(DiffActions.takeLeft);
        editMenu.addAction(DiffActions.takeRight);

        editMenu.addSeparator();
        editMenu.addAction(SET_LEFT_ENCODING);
        editMenu.addAction(SET_RIGHT_ENCODING);
        editMenu.addSeparator();
        addToMenu(editMenu);
        // Preferences goes into the Edit menu only when Platform.hasMrj is false.
        if (!Platform.hasMrj()) {
            editMenu.addAction(PREFERENCES);
        }
        menu.addMenu(editMenu);

        Menu2 viewMenu = new Menu2("View");
        DiffActions.addToMenu(viewMenu);
        menu.addMenu(viewMenu);

        menu.addMenu(DiffActions.createToolbar("Go To"));
        menu.addMenu(MenuFactory.createWindowMenu());
        menu.addMenu(MenuFactory.createHelpMenu());
        // Called last, after every menu has been added.
        menu.removeEmpty();
    }

    private final ActionHost actionHost;
    private final CompareSession session;
    private final FileCompareModel model;

    public static KeyBindings getActionManager() {
        return KEY_BINDINGS;
    }

    public static Map getActions() {
        return KEY_BINDINGS.getKeyStrokes();
    }

    public FileCompareWindow(CompareSession compare, CompareOptions options, Application app, ColorPalette palette, ObjectCloner cloner,
            SearchOptionsHolder searchOptions, Runnable runnable) {
        // Delegates so that the action host taken from options reaches the superclass constructor
        // and is also kept in a field.
        this(compare, options, app, palette, cloner, searchOptions, runnable, options.getActionHost());
    }

    private FileCompareWindow(CompareSession compare, CompareOptions options, Application app, ColorPalette palette, ObjectCloner cloner,
            SearchOptionsHolder searchOptions, Runnable runnable, ActionHost actionHost) {
        super(KEY_BINDINGS, ACTION_REGISTRY, app.getContext().getAccelerators().getFileCompareAccelerators(), actionHost, compare);
        this.session = (CompareSession) Log2.checkNotNull(compare);
        Log2.checkNotNull(options);
        Log2.checkNotNull(cloner);
        Log2.checkNotNull(palette);
        this.actionHost = actionHost;
        AppConfig config = options.getConfig();

        CompareView view = options.getView();
        // Created for its side effects on getItems and the bindings; its reference is not kept.
        new DiffActions(KEY_BINDINGS, getItems(), view, cloner, searchOptions, config, actionHost);

        MenuFactory.bindFileCommands(this, this, compare, app, actionHost, config);
        // The session is passed as the model's listener, so both edits and saves notify it, and
        // the model also serves as the SAVE action.
        model = new FileCompareModel(actionHost, options, compare, runnable, config);
        addItem(SAVE, model);
        addItem(RELOAD, new CommandAction(actionHost, options));
        addItem(EXPORT_HTML, new ExportHtmlAction(actionHost, options, palette, config));
        // Each encoding action writes to its own side's holder from options.
        addItem(SET_LEFT_ENCODING, new EncodingAction(actionHost, "Set Left Encoding", config, options.getLeftSetting()));
        addItem(SET_RIGHT_ENCODING, new EncodingAction(actionHost, "Set Right Encoding", config, options.getRightSetting()));
        // Preferences alone goes through actionHost.addAction, and the value that call returns is
        // what gets bound.
        addItem(PREFERENCES, actionHost.addAction(new PreferencesAction(app, config)));

        MenuFactory.bindHelpCommands(this, config, compare.getOptions().getSubmitter(), actionHost, app);
    }

    @Override
    protected final AcceleratorContext createPanel(AppSettings settings) {
        return new AcceleratorContext(settings, MENU, KEY_BINDINGS, KEY_BINDINGS.getKeyStrokes());
    }

    public final CompareSession getCompareOptions() {
        // While the host is disabled this returns null, so FileCompareAction sees no active
        // comparison and has the application open a new one.
        if (actionHost.isEnabled()) {
            return session;
        } else {
            return null;
        }
    }

    /**
     * A file window carries no directory or merge options, so this method and getSessionOptions
     * both return null.
     */
    public final DirectoryCompareFrame getProfileOptions() {
        return null;
    }

    public final MergeWindow getSessionOptions() {
        return null;
    }

    public final FileCompareModel getCompareModel() {
        return model;
    }

    /**
     * The flag is passed unchanged to setActive, so true enables the host.
     */
    public final void setReadOnly(boolean readOnly) {
        this.actionHost.setActive(readOnly);
    }

    public final JMenuBar createMenuBar() {
        return MENU.createMenuBar(getItems(), session.getCompareModel());
    }

    public final JComponent createToolBar() {
        // Builds a fresh toolbar on each call from three groups: save and reload, previous and
        // next difference, take left and take right, with a false flag entry after each of the
        // first two groups.
        ItemList flows = new ItemList();

        flows.add(SAVE);
        flows.add(RELOAD);
        flows.addFlagEntry(false);

        flows.add(DiffActions.previousDiff);
        flows.add(DiffActions.nextDiff);
        flows.addFlagEntry(false);

        flows.add(DiffActions.takeLeft);
        flows.add(DiffActions.takeRight);

        ToolBarBuilder toolbar = ToolBarBuilder.create("toolbar", true);
        flows.visit(toolbar, getItems());
        return toolbar.getToolBar();
    }

}
