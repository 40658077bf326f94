/*
 * Wires the application's File, Window and Help commands in three steps, each joined by the same
 * Identifier constant. KeyBindings registrations give each command its label and description,
 * MenuFactory2 bindings attach an action object, and Menu2 calls place the command in a menu. When
 * Platform.hasMrj() is true, the Exit entry is left out of the File menu, and the About entry and
 * its separator are left out of the Help menu.
 */
package nortania;

/**
 * Zentrales Anlaufziel für die Erzeugung der in der gesamten Applikation verwendeten Menüobjekte und Zuweisung von Aktionen.
 */
public final class MenuFactory {

  // ==================================================================================================================
  // Creation commands for new windows
  //==================================================================================================================

  /** Konstante für Command-Identifikation */
  private static final Identifier newFileCompareAction = Identifier.of("new-file-compare");

  /** Konstante für Command-Identifikation */
  private static final Identifier newFileMergeAction = Identifier.of("new-file-merge");

  /** Konstante für Command-Identifikation */
  private static final Identifier newDirectoryCompareAction = Identifier.of("new-directory-compare");

  /** Identifikation des exit-Action */
  private static final Identifier exitAction = Identifier.of("exit");

  /** Konstante für Command-Identifikation */
  private static Identifier help_Register = Identifier.of("help-register");
  
  /** Konstante für Command-Identifikation */
  private static Identifier help_CheckUpdate = Identifier.of("help-update-check");
  
  /** Konstante für Command-Identifikation */
  private static Identifier help_About = Identifier.of("help-about");

  /**
   * Registers the three window-creation commands, with labels passed through
   * UiStrings.addEllipsis; bindNewWindowCommands binds actions to these ids and addWindowMenuItems
   * places them.
   */
  public static void addNewWindowItems(final KeyBindings bindings) {
    bindings.register(newFileCompareAction, UiStrings.addEllipsis("New File Comparison"), "Opens a new window for file comparison.");
    bindings.register(newFileMergeAction, UiStrings.addEllipsis("New 3-Way Merge"), "Opens a new 3-Way Merge window.");
    bindings.register(newDirectoryCompareAction, UiStrings.addEllipsis("New Directory Comparison"), "Opens a new window for directory comparison.");
  }
  
  public static void addFileMenuItems(final KeyBindings bindings) {
    // The close key is registered through Alignment2 before the other file commands;
    // bindFileCommands later binds WindowFrame.closeActionKey to the frame's close action.
    Alignment2.registerCloseKey(bindings);
    
    addNewWindowItems(bindings);
    
    // Exit gets the shortcut pair 88, 8 as passed to withKey.
    bindings.register(exitAction, "Exit", "Exit NortaNia.")
            .withKey(88, 8);
  }

  /**
   * Each of the three actions gets the same settingsSource, application and frame. The parameter
   * order here differs from bindFileCommands.
   */
  public static void bindNewWindowCommands(final MenuFactory2 factory, final Application application, final SettingsSource settingsSource, final AppConfig frame) {
    factory.addItem(newFileCompareAction, new FileCompareAction(settingsSource, application, frame));
    factory.addItem(newFileMergeAction, new ThreeWayMergeAction(settingsSource, application, frame));
    factory.addItem(newDirectoryCompareAction, new DirectoryCompareAction(settingsSource, application, frame));    
  }
  
  public static void bindFileCommands(final SettingsSource settingsSource, final MenuFactory2 factory, final WindowFrame parentFrame, final Application application, final ActionGroup actionGroup, final AppConfig frame) {
    // The new-window actions are added to the factory directly, while close and exit below are
    // first passed through actionGroup.addAction, and the factory stores what that returns.
    bindNewWindowCommands(factory, application, settingsSource, frame);

    factory.addItem(WindowFrame.closeActionKey, actionGroup.addAction(parentFrame.createCloseAction()));
    // The exit action receives the application's lazy value rather than the application itself.
    factory.addItem(exitAction, actionGroup.addAction(new ExitAction(application.getLazyValue())));
  }

  /**
   * Fills a given menu with the three new-window commands; createWindowMenu itself returns a menu
   * with no entries.
   */
  public static void addWindowMenuItems(final Menu2 menu) {
    menu.addAction(newFileCompareAction);
    menu.addAction(newFileMergeAction);
    menu.addAction(newDirectoryCompareAction);
  }
  
  public static void addFileMenuEntries(final Menu2 menu) {
    menu.addAction(WindowFrame.closeActionKey);
    // With Platform.hasMrj() true, the File menu gets only the close entry.
    if (!Platform.hasMrj()) {      
      menu.addAction(exitAction);
    }
  }

  /**
   * Only Register gets an ellipsis in its label; the update-check and About labels are used as
   * written.
   */
  public static void addHelpItems(final KeyBindings bindings) {
    bindings.register(help_Register, UiStrings.addEllipsis("Register"), "Enter registration data.");
    bindings.register(help_CheckUpdate, "Check for New Version", "Check www.vendor.example for new program version.");
    bindings.register(help_About, "About NortaNia", "Shows information about NortaNia.");
  }
  
  /**
   * Register and About actions are added to the action group directly, while the update check is
   * bound via addItemWithMapper.
   */
  public static void bindHelpCommands(final MenuFactory2 factory, final AppConfig frame, final Receiver windowManager, final ActionGroup actionGroup, final Application application) {
    // Register is bound to a SyncAction built from the settings, the frame and the dialog factory,
    // and it goes through the action group like About.
    factory.addItem(help_Register, actionGroup.addAction(new SyncAction(application.getSettings(), frame, application.getDialogFactory())));
    // The update check is the only help command that passes the action group as an argument
    // instead of being added with actionGroup.addAction.
    factory.addItemWithMapper(help_CheckUpdate, new CheckVersionAction(application.getUpdateChecker(), windowManager, frame), actionGroup);
    // About is bound to a StartComparisonAction built from the license manager and the frame.
    factory.addItem(help_About, actionGroup.addAction(new StartComparisonAction(application.getLicenseManager(), frame)));
  }
  
  /**
   * Returns an empty menu titled Window and tagged with the id "window".
   */
  public static Menu2 createWindowMenu() {
    final Menu2 menu = new Menu2("Window");
    menu.addId("window");
    return menu;
  }
  
  public static Menu2 createHelpMenu() {
    final Menu2 menu = new Menu2("Help");

    menu.addAction(help_Register);
    menu.addSeparator();
    menu.addAction(help_CheckUpdate);
    // The separator is added only together with About, so when Platform.hasMrj() is true the menu
    // does not end with a separator.
    if (!Platform.hasMrj()) {
      menu.addSeparator();
      menu.addAction(help_About);
    }    
    
    return menu;
  }
}
