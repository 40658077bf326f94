/*
 * Defines the directory-compare window's commands once per class and binds them to concrete
 * actions once per window. A static initialiser registers every command identifier in a shared
 * KeyBindings with its label, description, optional accelerator and icon. It also builds one
 * shared MenuModel from those identifiers. Each instance maps the identifiers to action objects
 * through addItem or addItemWithMapper. The create methods then turn the shared model, or
 * ItemLists built on the spot, into a menu bar and toolbars filled from this instance's
 * getItems().
 */
package nortania;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenuBar;

public final class CompareWindowActions extends CustomizeAcceleratorsAction implements SettingsSource {
    
    /**
     * Identifiers are the keys that link registration, menu placement, toolbar lists and
     * per-window bindings. Each string must stay unique, and renaming one changes the key used by
     * every lookup of that command in this class.
     */
    private static final Identifier synchronizeAction = Identifier.of("file-synchronize");
    private static final Identifier saveProfileAction = Identifier.of("file-save-profile");
    private static final Identifier profileManagerAction = Identifier.of("file-profile-manager");
    private static final Identifier profileSettingsAction = Identifier.of("file-profile-settings");
    private static final Identifier stopAction = Identifier.of("edit-stop");
    private static final Identifier takeLeftAction = Identifier.of("edit-take-left");
    private static final Identifier takeRightAction = Identifier.of("edit-take-right");
    private static final Identifier compareFilesAction = Identifier.of("edit-compare");
    private static final Identifier selectAllAction = Identifier.of("edit-select-all");
    private static final Identifier selectModifiedAction = Identifier.of("edit-select-non-equal");
    private static final Identifier copyInformationAction = Identifier.of("edit-copy-content");
    private static final Identifier copyLeftPathAction = Identifier.of("edit-copy-left-path");
    private static final Identifier copyRightPathAction = Identifier.of("edit-copy-right-path");
    private static final Identifier preferencesAction = Identifier.of("edit-preferences");
    private static final Identifier recursiveAction = Identifier.of("view-recursive");
    private static final Identifier unchangedAction = Identifier.of("view-unchanged");
    private static final Identifier leftOnlyAction = Identifier.of("view-left-only");
    private static final Identifier rightOnlyAction = Identifier.of("view-right-only");
    private static final Identifier eolChangedAction = Identifier.of("view-eol-changed");
    private static final Identifier refreshAction = Identifier.of("view-refresh");
    private static final Identifier previousChangeAction = Identifier.of("preview-goto-previous-change");
    private static final Identifier nextChangeAction = Identifier.of("preview-goto-next-change");
    private static final Identifier ignoreCaseAction = Identifier.of("preview-ignore-case-changes");
    private static final Identifier ignoreWhitespaceAction = Identifier.of("preview-ignore-changes-in-whitespace");
    private static final Identifier previewSettingsAction = Identifier.of("preview-settings");

    /**
     * Both are shared by every window: built once in the static block and passed to each
     * instance's superclass constructor.
     */
    private static final ActionRegistry2 actionListener;
    private static final KeyBindings actionMap;
    
    /**
     * Holds menu structure only, as identifiers; createMenuBar pairs it with one window's bound
     * items.
     */
    private static final MenuModel menuBarModel;
    
    static {
        actionListener = new ActionRegistry2();
        actionMap = new KeyBindings();
        // register is called on the still-empty map, before any command is added.
        register(actionMap);
        
        // Entries shared with other windows come from MenuFactory, at the start and at the end of
        // registration.
        MenuFactory.addFileMenuItems(actionMap);
        // Synchronize uses S with AcceleratorMask.shortcutMask. Stop and Recompare use a mask of
        // 0, so Escape and F5 fire with no modifier.
        actionMap.register(synchronizeAction, UiStrings.addEllipsis("Synchronize"), "Synchronize left and right directory based on date checkpoints.")
            .withKey(KeyEvent.VK_S, AcceleratorMask.shortcutMask)
            .withIconAndTooltip(Icons.getSynchronizeIcon(), "Synchronize");
        actionMap.register(saveProfileAction, UiStrings.addEllipsis("Save As New Profile"), "Save the current configuration as loadable profile.");
        actionMap.register(profileManagerAction, "Profile Manager", "Add and remove profiles.");
        actionMap.register(profileSettingsAction, UiStrings.addEllipsis("Settings"), "Configure profile settings.");
        
        actionMap.register(stopAction, "Stop", "Stop current process.")
            .withKey(KeyEvent.VK_ESCAPE, 0)
            .withIconAndTooltip(Icons.getStopIcon(), "Stop");
        // Alt+Right applies left to right and Alt+Left does the reverse, following the arrow in
        // the direction the files are made equal.
        actionMap.register(takeLeftAction, "Apply Left to Right", "Adds/updates/removes right files to make equal to left files.")
            .withKey(KeyEvent.VK_RIGHT, InputEvent.ALT_MASK)
            .withIconAndTooltip(CompareIcons2.getTakeLeftIcon(), "Apply Right");
        actionMap.register(takeRightAction, "Apply Right to Left", "Adds/updates/removes left files to make equal to right files.")
            .withKey(KeyEvent.VK_LEFT, InputEvent.ALT_MASK)
            .withIconAndTooltip(CompareIcons2.getTakeRightIcon(), "Apply Left");
        // Compare File Pair has an icon but no accelerator.
        actionMap.register(compareFilesAction, "Compare File Pair", "Compare selected file pair.")
            .withIconAndTooltip(Icons.getCompareIcon(), "Compare");
        // Select All and Select Modified share the A key and differ only by SHIFT, so any change
        // to either mask must keep the two distinct.
        actionMap.register(selectAllAction, "Select All Files", "Select all files.")
            .withKey(KeyEvent.VK_A, AcceleratorMask.shortcutMask);
        actionMap.register(selectModifiedAction, "Select Modified Files",
            "Select all modified files and all files which are only present on one side.")
            .withKey(KeyEvent.VK_A, AcceleratorMask.shortcutMask | InputEvent.SHIFT_MASK);
        // Copy Selected Information takes C with shortcutMask; the two path-copy commands get no
        // key.
        actionMap.register(copyInformationAction, "Copy Selected Information",
                "Copy the displayed information for the selected files to the clipboard.")
                .withKey(KeyEvent.VK_C, AcceleratorMask.shortcutMask);
        actionMap.register(copyLeftPathAction, "Copy Left Path",
            "Copy the path of the file in the left directory structure.");
        actionMap.register(copyRightPathAction, "Copy Right Path",
            "Copy the path of the file in the right directory structure.");
        actionMap.register(preferencesAction, UiStrings.addEllipsis("Preferences"),
            "Configure application settings.");

        // The five view toggles get small icons and no tooltip text; createFileTablePanel lists
        // exactly these five.
        actionMap.register(recursiveAction, "Files From Subdirectories",
            "When selected, show files from subdirectories recursively.")
            .withIcon(Icons.getSmallRecursiveIcon());
        actionMap.register(unchangedAction, "Unchanged Files",
            "When selected, unchanged files will be shown.")
            .withIcon(Icons.getSmallUnchangedIcon());
        actionMap.register(leftOnlyAction, "Left-Only Files",
            "When selected, files which are only available in the left directory structure are shown.")
            .withIcon(Icons.getSmallLeftOnlyIcon());
        actionMap.register(rightOnlyAction, "Right-Only Files",
            "When selected, files which are only available in the right directory structure are shown.")
            .withIcon(Icons.getSmallRightOnlyIcon());
        actionMap.register(eolChangedAction, "Files With Different Line Separators",
            "When selected, files which differ only in the line-separators will be shown.")
            .withIcon(Icons.getSmallEolChangedIcon());
        actionMap.register(refreshAction, "Recompare", "Recompares the directories.")
            .withKey(KeyEvent.VK_F5, 0)
            .withIconAndTooltip(Icons.getRefreshIcon(), "Recompare");
        
        actionMap.register(previousChangeAction, "Previous Change", "Go to previous change.")
            .withKey(KeyEvent.VK_UP, InputEvent.ALT_MASK)
            .withIcon(Icons.getDiffPreviousIcon());
        actionMap.register(nextChangeAction, "Next Change", "Go to next change.")
            .withKey(KeyEvent.VK_DOWN, InputEvent.ALT_MASK)
            .withIcon(Icons.getDiffNextIcon());
        actionMap.register(ignoreCaseAction, "Ignore Case Change for Line Comparison",
            "If selected, case changes will be ignored by the line comparison.");
        actionMap.register(ignoreWhitespaceAction, "Ignore Whitespace for Line Comparison",
            "If selected, whitespace changes will be ignored by the line comparison.")
            .withKey(KeyEvent.VK_I, AcceleratorMask.shortcutMask);
        actionMap.register(previewSettingsAction, UiStrings.addEllipsis("Settings"),
            "Configure the settings for this window.");
        
        MenuFactory.addHelpItems(actionMap);
        
        // The menu bar is assembled from identifiers alone; no action object exists yet, and each
        // window supplies its own later.
        MenuModel menuBar = new MenuModel("Directory Compare");
        Menu2 fileMenu = new Menu2("File");
        MenuFactory.addWindowMenuItems(fileMenu);
        fileMenu.addSeparator();
        fileMenu.addAction(synchronizeAction);
        fileMenu.addSeparator();
        fileMenu.addAction(saveProfileAction);
        fileMenu.addAction(profileManagerAction);
        fileMenu.addSeparator();
        fileMenu.addAction(profileSettingsAction);
        fileMenu.addSeparator();
        // File-menu entries common to all windows go after the profile commands.
        MenuFactory.addFileMenuEntries(fileMenu);
        menuBar.addMenu(fileMenu);
        Menu2 editMenu = new Menu2("Edit");
        editMenu.addAction(stopAction);
        editMenu.addSeparator();
        editMenu.addAction(takeLeftAction);
        editMenu.addAction(takeRightAction);
        editMenu.addSeparator();
        editMenu.addAction(compareFilesAction);
        editMenu.addSeparator();
        editMenu.addAction(selectAllAction);
        editMenu.addAction(selectModifiedAction);
        editMenu.addAction(copyInformationAction);
        editMenu.addAction(copyLeftPathAction);
        editMenu.addAction(copyRightPathAction);
        editMenu.addSeparator();
        // The accelerator-customisation entry comes from the superclass and is placed before
        // Preferences.
        CustomizeAcceleratorsAction.addToMenu(editMenu);
        // Preferences joins the Edit menu only when Platform.hasMrj() is false. Otherwise the
        // identifier stays registered but appears in no menu.
        if (Platform.hasMrj() == false) {
            editMenu.addAction(preferencesAction);
        }
        menuBar.addMenu(editMenu);
        Menu2 viewMenu = new Menu2("View");
        viewMenu.addAction(recursiveAction);
        viewMenu.addAction(unchangedAction);
        viewMenu.addAction(leftOnlyAction);
        viewMenu.addAction(rightOnlyAction);
        viewMenu.addAction(eolChangedAction);
        viewMenu.addSeparator();
        viewMenu.addAction(refreshAction);
        menuBar.addMenu(viewMenu);
        Menu2 previewMenu = new Menu2("Preview");
        previewMenu.addAction(previousChangeAction);
        previewMenu.addAction(nextChangeAction);
        previewMenu.addSeparator();
        previewMenu.addAction(ignoreWhitespaceAction);
        previewMenu.addAction(ignoreCaseAction);
        previewMenu.addAction(previewSettingsAction);
        menuBar.addMenu(previewMenu);
        menuBar.addMenu(MenuFactory.createWindowMenu());
        menuBar.addMenu(MenuFactory.createHelpMenu());
        // removeEmpty runs last, after every menu has been added, including the MenuFactory window
        // and help menus.
        menuBar.removeEmpty();
        menuBarModel = menuBar;
    }
    
    public static KeyBindings getActionMap() {
        return actionMap;
    }

    /**
     * Returns the shared keystroke table, so every window reports the same bindings.
     */
    public static Map getActionBindings() {
        return actionMap.getKeyStrokes();
    }
    
    private final DirectoryCompareFrame toolbarSource;
    /**
     * The session's DiffSelection. It is passed to most actions and to addItemWithMapper, and its
     * enabled state gates getProfileOptions.
     */
    private final DiffSelection sessionOptions;
    /**
     * Kept so callers can reach the bound file-pair compare action through getCompareAction.
     */
    private final BaseAction compareAction;

    public CompareWindowActions(DirectoryCompareFrame source, Application application, ComparisonResultModel preview,
        ProgressContext progressDisplay, FileLocks fileLocks, AppConfig fileActions, DirectoryCompareSession options) {
        // The superclass gets the shared map and registry, the directory-compare accelerators from
        // the application context, the selection and the frame.
        super(actionMap, actionListener, application.getContext().getAccelerators().getDirectoryCompareAccelerators(),
            options.getFileActions(), source);
        this.toolbarSource = Log2.checkNotNull(source);
        this.sessionOptions = options.getFileActions();
        DirectorySettings directoryCompareSettings = application.getContext().getSettings()
                .getDirectoryCompareSettings();
        Profiles profiles = application.getContext().getProfiles();
        // Shared file commands are bound first, with this instance passed as both of the first two
        // arguments.
        MenuFactory.bindFileCommands(this, this, source, application, sessionOptions, fileActions);
        addItem(synchronizeAction, new SynchronizeAction(sessionOptions, directoryCompareSettings,
            options, fileLocks, fileActions));
        addItem(saveProfileAction, new SaveAsProfileAction(sessionOptions, profiles,
            source, options));
        // addItemWithMapper is used here, for Stop and for the preview toggles. Each of those
        // actions is built without the selection, which is handed over as the extra argument
        // instead.
        addItemWithMapper(profileManagerAction, new ProfileManagerAction(profiles,
            fileActions, application.getLazyValue()), sessionOptions);
        addItemWithMapper(profileSettingsAction, new ProfileEditAction(source.createSettingsProvider(),
            preview, options, fileActions), sessionOptions);
        // Stop is bound to the progress display's data model rather than to a dedicated action
        // class.
        addItemWithMapper(stopAction, progressDisplay.getDataModel(), sessionOptions);
        addItem(takeLeftAction,
                new ApplyLeftToRightAction(sessionOptions, options, directoryCompareSettings, fileLocks, fileActions));
        addItem(takeRightAction,
                new ApplyRightToLeftAction(sessionOptions, options, directoryCompareSettings, fileLocks, fileActions));
        // CompareFilePairsOperation registers itself with sessionOptions in its own constructor.
        // The value addItem returns is what getCompareAction exposes.
        compareAction = addItem(compareFilesAction, new CompareFilePairsOperation(sessionOptions,
            options.getEventSource(), source.createFileTimeProvider(), source.createComparisonProvider(),
            application, options, fileLocks, fileActions));
        addItem(selectAllAction, new SelectAllAction(sessionOptions, options));
        addItem(selectModifiedAction, new SelectNonIgnoredAction(sessionOptions, options,
            options.getTableModel().getTableHolder()));
        addItem(copyInformationAction, new CopyTableAction(sessionOptions));
        addItem(copyLeftPathAction, new CopyLeftPathAction(sessionOptions));
        addItem(copyRightPathAction, new CopyRightPathAction(sessionOptions));
        // Preferences goes through sessionOptions.addAction first, and that call's return value is
        // what gets bound.
        addItem(preferencesAction, sessionOptions.addAction(new PreferencesAction(application, fileActions)));
        addItem(recursiveAction, new ApplyProfileAction(sessionOptions, options.getTableModel(),
            directoryCompareSettings));
        // The four filter toggles share the session's SessionFilterAdapter. Its setters write the
        // directory-compare settings and refresh the table.
        addItem(unchangedAction, new UnchangedFilesAction(sessionOptions, options.getSessionOptions()));
        addItem(leftOnlyAction, new LeftOnlyFilesAction(sessionOptions, options.getSessionOptions()));
        addItem(rightOnlyAction, new RightOnlyFilesAction(sessionOptions, options.getSessionOptions()));
        addItem(eolChangedAction, new EolChangedFilesAction(sessionOptions, options.getSessionOptions()));
        addItem(refreshAction, new RefreshTrigger(sessionOptions, source.createSettingsProvider(),
            fileActions, options));
        // Preview navigation and option actions are created by the ComparisonResultModel passed
        // in.
        addItem(previousChangeAction, preview.createPreviousChangeAction(fileActions));
        addItem(nextChangeAction, preview.createNextChangeAction(fileActions));
        addItemWithMapper(ignoreWhitespaceAction, preview.createIgnoreWhitespaceAction(), sessionOptions);
        addItemWithMapper(ignoreCaseAction, preview.createIgnoreCaseAction(), sessionOptions);
        addItemWithMapper(previewSettingsAction, preview.createPreviewSettingsAction(fileActions), sessionOptions);
        // Help commands are bound last, together with the session's task scheduler.
        MenuFactory.bindHelpCommands(this, fileActions, options.getTaskScheduler(), sessionOptions,
                application);
    }

    @Override
    protected AcceleratorContext createPanel(AppSettings labels) {
        // The panel gets the shared menu model and map, plus the keystrokes current at call time;
        // getActionMap returns the same object as actionMap.
        return new AcceleratorContext(labels, menuBarModel, actionMap, getActionMap().getKeyStrokes());
    }
    
    public CompareSession getCompareOptions() {
        return null;
    }
    
    /**
     * Returns the frame only while its actions are enabled, otherwise null.
     */
    public DirectoryCompareFrame getProfileOptions() {
        if (sessionOptions.isEnabled()) {
            return toolbarSource;
        }
        return null;
    }

    public MergeWindow getSessionOptions() {
        return null;
    }

    public void setRecursive(boolean recursive) {
        // The recursive flag goes to sessionOptions.setActive; nothing else here changes.
        sessionOptions.setActive(recursive);
    }

    public BaseAction getCompareAction() {
        return compareAction;
    }    

    public JComponent createToolbar() {
        // The toolbar order is fixed here: stop and refresh, then addFlagEntry(false), then
        // compare, synchronize and the two apply commands, with right-to-left before
        // left-to-right.
        ItemList list = new ItemList();
        list.add(stopAction);
        list.add(refreshAction);
        list.addFlagEntry(false);
        list.add(compareFilesAction);
        list.add(synchronizeAction);
        list.add(takeRightAction);
        list.add(takeLeftAction);

        ToolBarBuilder builder = ToolBarBuilder.create("toolbar", true);
        // Visiting against getItems() supplies this window's bound actions for the listed
        // identifiers.
        list.visit(builder, getItems());
        return builder.getToolBar();
    }

    /**
     * Wraps the given table and a strip of the five view toggles in a GridBuilder layout, adding
     * the table first and then the toolbar.
     */
    public JComponent createFileTablePanel(JComponent table) {
        ItemList list = new ItemList();
        list.add(recursiveAction);
        list.add(unchangedAction);
        list.add(leftOnlyAction);
        list.add(rightOnlyAction);
        list.add(eolChangedAction);

        ToolBarBuilder builder = ToolBarBuilder.create("fileTable", false);
        list.visit(builder, getItems());

        GridBuilder containerBuilder = new GridBuilder();
        containerBuilder.addColumn();
        containerBuilder.finishRow();
        containerBuilder.addColumn();

        containerBuilder.addRow();

        containerBuilder.add(table, 0, 0, 1, 1, false, true, false, true);
        containerBuilder.add(builder.getToolBar(), 0, 2, 1, 1, false, true, false, true);
        return containerBuilder.build();
    }

    /**
     * The preview toolbar holds only the previous-change and next-change commands.
     */
    public JComponent createPreviewPanel() {
        ItemList list = new ItemList();
        list.add(previousChangeAction);
        list.add(nextChangeAction);

        ToolBarBuilder builder = ToolBarBuilder.create("preview", false);
        list.visit(builder, getItems());
        return builder.getToolBar();
    }

    public JMenuBar createMenuBar() {
        // Builds a menu bar from the shared model, using this window's items and the frame's menu
        // installer.
        return menuBarModel.createMenuBar(getItems(), toolbarSource.createMenuInstaller());
    }
}
