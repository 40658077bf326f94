package nortania;

import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

/**
 * Popup action of the profile table: renames the selected profile. The new name must not be empty
 * nor the name of another profile in the table.
 */
final class RenameAction extends ListSelectionAction {
  private final SelectionTracker selectionTracker;
  private final AppConfig owner;

  RenameAction(final SelectionTracker selectionTracker, final AppConfig owner) {
    super(selectionTracker);
    this.selectionTracker = selectionTracker;
    this.owner = (AppConfig) Log2.checkNotNull(owner);
    setName(UiStrings.addEllipsis("Rename"));
    setDescription("Rename the selected profile.");
    // Registers itself, so the tracker enables it as the selection changes.
    selectionTracker.addAction(this);
  }

  @Override
  protected final boolean isApplicable(final List selectedItems) {
    // Only a single selected profile can be renamed.
    return selectedItems.size() == 1;
  }

  @Override
  protected final void apply(final List selectedItems) {
    final Profile profile = (Profile) selectedItems.get(0);
    final AbstractColumnTableModel model = (AbstractColumnTableModel) this.selectionTracker.getTableModel();
    // All table items are passed so the new name is checked against the other profiles; the
    // renamed one is excluded.
    final ProfileNameDialog dialog = new ProfileNameDialog("Rename Profile", "Enter the new name for the profile.",
        "Rename", profile.getName(), model.getItems(), profile);
    // Cancel leaves the name and the table unchanged.
    if (!ErrorDialogs.showDialog(dialog, this.owner)) {
      return;
    }
    profile.setName(dialog.getProfileName());
    // The table shows the names, so its rows are drawn again.
    model.refresh2();
  }

  /**
   * Asks for a profile name, starting with the given one. The name must not be empty nor the name
   * of another profile than the renamed one (null when a new profile is saved).
   */
  static final class ProfileNameDialog extends ControllerDialog implements Validator {
    private final Profile renamed;
    private final List profiles;
    private final SingleLineTextField nameField;

    ProfileNameDialog(final String title, final String description, final String okText, final String name,
        final List profiles, final Profile renamed) {
      super(title, description);
      this.renamed = renamed;
      this.profiles = profiles;
      this.nameField = new SingleLineTextField("Name");
      this.nameField.setColumnCount(30);
      this.nameField.setText(name);
      this.nameField.attachDocumentListener();
      setTitle(title);
      getOkAction().setName(okText);
      // Runs this dialog's validate on the name field, so OK only accepts a valid name.
      createRunner().run(this.nameField, this);
    }

    @Override
    protected final JComponent createContentPanel() {
      final EventSink sink = EventSink.create();
      this.nameField.layoutInto(sink);
      sink.apply();
      final GridBagBuilder builder = new GridBagBuilder();
      builder.addColumn();
      builder.addColumnGap();
      builder.addFillColumn();
      builder.addRow();
      builder.add(this.nameField.getPrimaryPanel(), 0, 0);
      builder.add(this.nameField.getSecondaryPanel(), 0, 2);
      return builder.build();
    }

    public final void validate(final ToggleBase source) throws ValidationException {
      final String name = getProfileName();
      // Null covers both empty and blank input, as getProfileName trims.
      if (name == null) {
        throw new ValidationException("Please enter the name of the profile.");
      }
      for (final Iterator it = this.profiles.iterator(); it.hasNext(); ) {
        final Profile other = (Profile) it.next();
        // Identity compare skips the renamed profile, so keeping its own name passes. Names
        // compare case-sensitively: "Work" and "work" can coexist.
        if (other != this.renamed && name.equals(other.getName())) {
          throw new ValidationException("A profile with this name already exists.");
        }
      }
    }

    /**
     * The trimmed name, or null when only blanks were entered.
     */
    final String getProfileName() {
      return this.nameField.getTextOrNull();
    }
  }
}
