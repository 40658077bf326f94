package nortania;

import java.util.List;

/**
 * Popup action of the profile table: shows the settings of the selected profile in the settings
 * dialog. The dialog works on a copy and writes it back into the profile only on OK.
 */
final class ValueAction extends ListSelectionAction {
  private final AppConfig owner;

  ValueAction(final SelectionTracker selectionTracker, final AppConfig owner) {
    super(selectionTracker);
    this.owner = (AppConfig) Log2.checkNotNull(owner);
    setName(UiStrings.addEllipsis("Settings"));
    setDescription("Configure the settings of the selected profile.");
    selectionTracker.addAction(this);
  }

  @Override
  protected final boolean isApplicable(final List selectedItems) {
    // apply reads item 0 and relies on this to guarantee that exactly one profile is selected.
    return selectedItems.size() == 1;
  }

  @Override
  protected final void apply(final List selectedItems) {
    // The cast holds only if the tracker lists Profile objects.
    final Profile profile = (Profile) selectedItems.get(0);
    final SettingsProfile dialog = new SettingsProfile(this.owner);
    dialog.start(profile.getSettings());
    ErrorDialogs.showDialog(dialog, this.owner);
  }
}
