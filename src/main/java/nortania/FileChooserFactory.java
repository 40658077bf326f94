/*
 * Picks one of two file chooser implementations, and configures a chooser window for the in-house
 * one. The static factories use FileChooserImpl when isJFileChooserEnabled is true and a subclass
 * of this class otherwise. chooseFile then asks the subclass for a window, applies the title,
 * validator, filter, name resolver and start location, and returns what the window chose.
 */
package nortania;

import java.io.File;

public abstract class FileChooserFactory implements FileChooser {

	private final FileFilter2 filter;

	private final FileValidator validator;

	private final NameResolver hintProvider;

	private final String title;

	public static FileChooser createChooserFor(FileFilter2 filter, FileValidator validator, String title) {
		if (!isJFileChooserEnabled()) {
			return new DefaultFileChooserFactory(filter, validator, null, title);
		}
		return FileChooserImpl.createFileChooser(title, filter, validator);
	}

	public static FileChooser createSaveChooser(FileFilter2 filter, FileValidator validator, NameResolver hintProvider, String title) {
		if (!isJFileChooserEnabled()) {
			return new SettingGroup(filter, validator, hintProvider, null);
		}
		return FileChooserImpl.createFileChooserWithFilter(null, filter, validator, hintProvider);
	}

	/**
	 * The default is true only under the Apple look and feel. Setting the system property
	 * useJFileChooser to exactly true or false overrides it, and any other value is ignored.
	 */
	public static boolean isJFileChooserEnabled() {
		boolean enabled = Platform.isAppleLookAndFeel();
		String propertyValue = System.getProperty("useJFileChooser", null);
		if (Comparisons.equalsNullSafe((Object) propertyValue, (Object) "true")) {
			enabled = true;
		} else if (Comparisons.equalsNullSafe((Object) propertyValue, (Object) "false")) {
			enabled = false;
		}
		return enabled;
	}

	protected abstract SyncToolWindow createChooser();

	FileChooserFactory(FileFilter2 filter, FileValidator validator, NameResolver hintProvider, String title) {
		this.filter = filter;
		this.validator = validator;
		this.hintProvider = hintProvider;
		this.title = title;
	}

	public final File chooseFile(AppConfig reporter, File startDir) {
		SyncToolWindow chooser = this.createChooser();
		if (title != null) {
			chooser.setTitle(title);
		}
		chooser.setFileValidator(validator);
		chooser.refresh();
		if (filter != null) {
			chooser.addFilter(filter);
		}
		chooser.setNameResolver(hintProvider);
		// A start directory is selected itself, while any other path goes to updateFolder.
		if (startDir != null) {
			if (startDir.isDirectory()) {
				chooser.selectFile(startDir);
			} else {
				chooser.updateFolder(startDir);
			}
		}
		return chooser.chooseFile(reporter);
	}
}
