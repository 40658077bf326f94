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
    selectionTracker.addAction(this);
  }

  @Override
  protected final boolean isApplicable(final List selectedItems) {
    return selectedItems.size() == 1;
  }

  @Override
  protected final void apply(final List selectedItems) {
    final Profile profile = (Profile) selectedItems.get(0);
    final AbstractColumnTableModel model = (AbstractColumnTableModel) this.selectionTracker.getTableModel();
    final NameDialog dialog = new NameDialog(profile, model.getItems());
    if (!ErrorDialogs.showDialog(dialog, this.owner)) {
      return;
    }
    profile.setName(dialog.getProfileName());
    // The table shows the names, so its rows are drawn again.
    model.refresh2();
  }

  /**
   * Asks for the new name, starting with the current one.
   */
  private static final class NameDialog extends ControllerDialog implements Validator {
    private final Profile profile;
    private final List profiles;
    private final SingleLineTextField nameField;

    NameDialog(final Profile profile, final List profiles) {
      super("Rename Profile", "Enter the new name for the profile.");
      this.profile = profile;
      this.profiles = profiles;
      this.nameField = new SingleLineTextField("Name");
      this.nameField.setColumnCount(30);
      this.nameField.setText(profile.getName());
      this.nameField.attachDocumentListener();
      setTitle("Rename Profile");
      getOkAction().setName("Rename");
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
      if (name == null) {
        throw new ValidationException("Please enter the name of the profile.");
      }
      for (final Iterator it = this.profiles.iterator(); it.hasNext(); ) {
        final Profile other = (Profile) it.next();
        if (other != this.profile && name.equals(other.getName())) {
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
