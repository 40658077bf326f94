/*
 * Drives the Open Profile option: a radio in the shared button group plus a single-column table of
 * saved profiles from the Profiles store. refreshProfiles reloads the table, disables the option
 * when there are no rows and preselects the last used profile. Its result tells WelcomeFrame
 * whether to open on this tab. Double-clicking a row runs the action passed to buildPanel, and
 * focusing the table selects the radio. compare opens the selected profile unless
 * DirectoryCompareFrame.confirmRemoveProfile returns a decision.
 */
package nortania;

import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

final class ProfileTab {
  private final ColumnTableModel profileTable;
  final RadioOption2 openToggle;
  private final Profiles profileStore;
  private final AppConfig context;
  public ProfileTab(final Profiles profileStore, final ButtonGroup buttonGroup, final AppConfig context) {
    super();
    // Both dependencies go through Log2.checkNotNull before use.
    this.profileStore = (Profiles)Log2.checkNotNull(profileStore);
    this.context = (AppConfig)Log2.checkNotNull(context);
    this.openToggle = new RadioOption2(ColonLabel.addColon("Open Profile"), buttonGroup);
    final ArrayList<NameColumn> list = new ArrayList<NameColumn>();
    list.add(new NameColumn());
    this.profileTable = ColumnTableModel.create(list, true);
    ResizingTable.create(this.profileTable);
  }
  public final boolean isSelected() {
    return this.openToggle.isChosen();
  }
  public final void addChangeListener(final ValueListener2 listener) {
    if (listener == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    this.openToggle.addListener(listener);
  }
  public final void applyStyle(final EventSink sink) {
    if (sink == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    this.openToggle.addTo(sink);
  }
  /**
   * Double-clicking a row runs dialogAction, which WelcomeFrame passes as its Start action. The
   * table's focus listener selects this option, and a popup menu offers RenameAction and
   * ValueAction, both driven by the same SelectionTracker.
   */
  public final JComponent buildPanel(final BaseAction dialogAction) {
    if (dialogAction == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    final ResizingTable table = this.profileTable.getTable();
    table.setShowGrid(false);
    table.getSelectionModel().setSelectionMode(0);
    table.setAutoResizeMode(3);
    DoubleClickListener.install(table, dialogAction);
    table.addFocusListener(new ProfileFocusListener(this));
    final SelectionTracker selectionTracker = new SelectionTracker(table);
    selectionTracker.setEnabled(true);
    final MenuBuilder menuBuilder = new MenuBuilder("popup", false);
    menuBuilder.addItem(new RenameAction(selectionTracker, this.context));
    menuBuilder.addItem(new ValueAction(selectionTracker, this.context));
    table.setPopupProvider(PopupMenuHolder.wrap(menuBuilder.getMenu().getPopupMenu()));
    final TableScrollPane scrollPane = TableScrollPane.create(table);
    // Preferred viewport of 480 by 120 pixels. The table sits in a fill row, so it takes any extra
    // height.
    scrollPane.setPreferredSize(new Dimension(480, 120));
    final GridBuilder builder = new GridBuilder();
    builder.addColumn();
    builder.addFillColumn();
    builder.addRow();
    builder.addRowGap();
    builder.addFillRow();
    builder.add(this.openToggle.getSecondaryPanel(), 0, 0, 1, 2, true, true, true, false);
    builder.add(scrollPane, 2, 1);
    return builder.build();
  }
  /**
   * Returns true only when there is at least one row and a last used profile exists, which is then
   * selected. For example, three profiles with no last used one gives an enabled table but false.
   * An empty store disables both the radio and the table.
   */
  public final boolean refreshProfiles() {
    final ResizingTable table = this.profileTable.getTable();
    this.profileTable.setItems(this.profileStore.getProfiles());
    if (this.profileTable.getRowCount() <= 0) {
      this.openToggle.setEnabledState(false);
      table.setEnabled(false);
      return false;
    }
    this.openToggle.setEnabledState(true);
    table.setEnabled(true);
    final Profile lastRecentlyUsedProfile;
    if ((lastRecentlyUsedProfile = this.profileStore.getLastRecentlyUsedProfile()) == null) {
      return false;
    }
    MenuBuilder.selectItem(table, lastRecentlyUsedProfile);
    return true;
  }
  /**
   * A null result from confirmRemoveProfile means open the profile. TRUE reloads the table and
   * stays on the welcome window, and FALSE stays without reloading.
   */
  public final void compare(final WelcomeFrame welcomeFrame, final Application application) throws ActionException {
    if (welcomeFrame == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (application == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    final Profile profile;
    if ((profile = (Profile)MenuBuilder.getSingleSelectedItem(this.profileTable.getTable())) == null) {
      throw new ActionException(this.openToggle, "Please select a profile.");
    }
    final Boolean confirmRemoveProfile;
    if ((confirmRemoveProfile = DirectoryCompareFrame.confirmRemoveProfile(profile, this.context, this.profileStore)) != null) {
      if (confirmRemoveProfile) {
        this.refreshProfiles();
      }
      return;
    }
    welcomeFrame.closeWithoutExit();
    application.executeCommand(profile);
  }
  /**
   * Selects this option and returns the table as the component to focus first.
   */
  public final JComponent getComponent() {
    this.openToggle.select();
    return this.profileTable.getTable();
  }
  /**
   * Focuses the table only when ComponentEnabler.isGroupFocused reports true for the radio.
   */
  public final void requestFocus() {
    if (!ComponentEnabler.isGroupFocused(this.openToggle)) {
      return;
    }
    this.profileTable.getTable().requestFocusInWindow();
  }
}
