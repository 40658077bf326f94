/*
 * Start window where the user picks a file or directory compare, a three-way merge or a saved
 * profile, and then launches it through the Application. The three tabs share one ButtonGroup and
 * report radio changes to onValue, which re-applies enabled states and moves focus. The
 * constructor chooses the starting tab from its file arguments and the profile store. Buttons and
 * layout are built in onFirstShow. Closing exits the JVM unless the platform has MRJ or a tab
 * launched its work through closeWithoutExit.
 */
package nortania;

import java.awt.Component;
import java.awt.Insets;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;

public final class WelcomeFrame extends WindowFrame implements ValueListener2 {
  /**
   * The frame is registered with AppContext during field initialisation, before the constructor
   * body runs, so the tabs receive a ready AppConfig.
   */
  final AppConfig context = AppContext.instance.registerFrame(this);
  final Application session;
  final FileCompareTab fileTab;
  final MergeTab mergeTab;
  final ProfileTab profileTab;
  private final BaseAction openAction;
  private final BaseAction exitAction;
  /**
   * On MRJ platforms closing this window never calls System.exit.
   */
  private boolean exitOnClose = !Platform.hasMrj();
  /**
   * The component to focus when the window opens, chosen in the constructor.
   */
  private JComponent currentView;
  /**
   * With all three files the merge tab opens. With only the first file, or with file3 missing, the
   * compare tab opens with that file on the left and file2 is not used. For example, (a, b, null)
   * opens the compare tab with left a and the right side taken from the clipboard. With no first
   * file, the profile tab opens if refreshProfiles finds a last used profile, and otherwise the
   * compare tab.
   */
  public WelcomeFrame(final File file, final File file2, final File file3, final Application application) {
    super();
    if (application == null) {
      throw new IllegalArgumentException("Argument 3 for @NotNull parameter must not be null");
    }
    this.setTitle("Welcome to NortaNia");
    this.session = (Application)Log2.checkNotNull(application);
    this.setIconImage(Icons.getIcon128().getImage());
    // On MRJ platforms there is no Exit button, so a menu bar with File > Close bound to the close
    // key is installed instead.
    if (Platform.hasMrj()) {
      final KeyBindings keyBindings;
      this.registerCloseKey(keyBindings = new KeyBindings());
      final AppSettings appSettings = new AppSettings(keyBindings.getKeyStrokes());
      final MenuFactory2 menuFactory2 = new MenuFactory2(keyBindings, this.session.getListeners(), appSettings);
      menuFactory2.addItem(closeActionKey, this.createCloseAction());
      menuFactory2.register();
      final Menu2 fileMenu;
      (fileMenu = new Menu2("File")).addAction(closeActionKey);
      final MenuModel menuModel;
      (menuModel = new MenuModel("Default")).addMenu(fileMenu);
      this.setJMenuBar(menuModel.createMenuBar(menuFactory2.getItems(), null));
    }
    final ButtonGroup buttonGroup = new ButtonGroup();
    this.fileTab = new FileCompareTab(buttonGroup, this.context);
    this.mergeTab = new MergeTab(buttonGroup, this.context);
    this.profileTab = new ProfileTab(application.getContext().getProfiles(), buttonGroup, this.context);
    (this.openAction = new OpenAction(this)).setName("Start");
    (this.exitAction = new ExitAction2(this, application)).setName("Exit");
    // Listeners are added before showFiles, showFile or getComponent selects a radio.
    this.fileTab.addChangeListener(this);
    this.mergeTab.addChangeListener(this);
    this.profileTab.addChangeListener(this);
    final HistoryList history = application.getContext().getHistory();
    this.fileTab.setOptions(history);
    this.mergeTab.setOptions(history);
    // Refreshed before the tab is chosen, because its result decides whether the profile tab is
    // the default.
    final boolean refreshProfiles = this.profileTab.refreshProfiles();
    if (file != null) {
      if (file2 != null && file3 != null) {
        this.currentView = this.mergeTab.showFiles(file, file2, file3);
      }
      else {
        this.currentView = this.fileTab.showFile(file);
      }
    }
    if (this.currentView == null) {
      if (refreshProfiles) {
        this.currentView = this.profileTab.getComponent();
      }
      else {
        this.currentView = this.fileTab.getComponent();
      }
    }
    // Enabled states are synced to the selected radio, and the content is set up before pack and
    // applySize. Centering runs last so it uses the final size.
    this.refreshViews();
    this.ensureFirstShow();
    this.pack();
    this.applySize(this.getSize());
    ComponentUtils.centerOnScreen((Component)this);
  }
  /**
   * Only the compare and merge tabs are re-enabled here. The profile tab's enabled state comes
   * from refreshProfiles alone.
   */
  public final void onValue(final PanelProvider provider) {
    this.refreshViews();
    if (this.fileTab.isSelected()) {
      this.fileTab.updateLeftEnabled();
    }
    else if (this.mergeTab.isSelected()) {
      this.mergeTab.updateLeftEnabled();
    }
    else {
      this.profileTab.requestFocus();
    }
  }
  @Override
  protected final void onOpening() {
    super.onOpening();
    if (this.currentView != null) {
      ComponentUtils.requestFocus(this.currentView);
    }
  }
  @Override
  protected final void onFirstShow() {
    final ButtonBar buttonBar;
    final JButton button = (buttonBar = new ButtonBar()).createButton(this.openAction, ButtonAlignment.PRIMARY);
    JButton button2;
    if (Platform.hasMrj()) {
      button2 = null;
    }
    else {
      button2 = buttonBar.createButton(this.exitAction, ButtonAlignment.CANCEL);
    }
    JButton button3;
    if (Platform.hasMrj()) {
      button3 = null;
    }
    else {
      final PreferencesAction preferencesAction = new PreferencesAction(this.session, this.context);
      preferencesAction.setName(UiStrings.addEllipsis("Preferences"));
      button3 = buttonBar.createButton(preferencesAction, ButtonAlignment.EXTRA);
    }
    final OptionSet settings = this.session.getSettings();
    JButton button4 = null;
    if (settings.getLicense().isUnlicensed() || settings.getLicense().isDemo()) {
      final SyncAction syncAction;
      (syncAction = new SyncAction(settings, this.context, this.session.getDialogFactory())).setName(UiStrings.addEllipsis("Register"));
      syncAction.setDescription("Enter registration data.");
      button4 = buttonBar.createButton(syncAction, ButtonAlignment.EXTRA);
    }
    this.getRootPane().setDefaultButton(button);
    // Every tab and button is registered with one sink, and apply runs once after all of them are
    // added.
    final EventSink sink = EventSink.create();
    this.fileTab.applyStyle(sink);
    this.mergeTab.applyStyle(sink);
    this.profileTab.applyStyle(sink);
    sink.addButton(button);
    if (button2 != null) {
      sink.addButton(button2);
    }
    if (button3 != null) {
      sink.addButton(button3);
    }
    if (button4 != null) {
      sink.addButton(button4);
    }
    sink.apply();
    final Insets insets = DialogSpaces.getInstance().getDialogInsets();
    final ComponentHeader constraints = new ComponentHeader();
    final GridBuilder builder = new GridBuilder();
    // Three columns, with the dialog's left and right insets around a fill column. The rows hold
    // the header, then the compare, merge and profile panels, then the button bar, separated by
    // section gaps and followed by the bottom inset. The profile panel gets the only fill row.
    builder.getHeight(insets.left);
    builder.addFillColumn();
    builder.getHeight(insets.right);
    builder.addRow();
    builder.addSectionGap();
    builder.addRow();
    builder.addSectionGap();
    builder.addRow();
    builder.addSectionGap();
    // The same ComponentHeader instance is passed to both the compare and the merge panel.
    builder.addFillRow();
    builder.addSectionGap();
    builder.addRow();
    builder.getWidth(insets.bottom);
    builder.add(new HeaderPanel("What do you want to do?", "Select the files or directories to compare, the files to merge or the profile (saved directory compare) to open.", Icons.getSymbolIcon48()).getComponent(), 0, 0, 1, 3);
    builder.add(this.fileTab.buildPanel(constraints), 2, 1);
    builder.add(this.mergeTab.buildPanel(constraints), 4, 1);
    builder.add(this.profileTab.buildPanel(this.openAction), 6, 1);
    builder.add(buttonBar.getPanel(), 8, 1);
    this.setContentPane(builder.build());
  }
  @Override
  protected final void tryClose() throws CloseVetoException {
    super.tryClose();
    if (this.exitOnClose) {
      System.exit(0);
    }
  }
  public final AppConfig getContext() {
    return this.context;
  }
  /**
   * The flag is cleared before requestClose so that tryClose does not end the JVM while the
   * launched comparison, merge or profile is running.
   */
  public final void closeWithoutExit() {
    this.exitOnClose = false;
    this.requestClose();
  }
  private void refreshViews() {
    this.fileTab.updateEnabled();
    this.mergeTab.updateEnabled();
  }
}
