package nortania;

/**
 * Chooser for saving: uses the shared save window and keeps the hint provider, which completes the
 * typed name.
 */
final class SettingGroup extends FileChooserFactory {

	SettingGroup(FileFilter2 filter, FileValidator validator, NameResolver hintProvider, String title) {
		super(filter, validator, hintProvider, title);
	}

	@Override
	protected final SyncToolWindow createChooser() {
		// The chooser comes from SyncToolWindow.getAltInstance rather than being constructed here.
		return SyncToolWindow.getAltInstance();
	}
}
