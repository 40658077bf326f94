package nortania;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * Chooser built on the platform's JFileChooser, used where that one is preferred. A chosen name is
 * completed by the hint provider, if any, before the validator sees it.
 */
final class FileChooserImpl implements FileChooser, FileValidator {
	private final String title;
	private final FileFilter2 filter;
	private final FileValidator validator;
	private final NameResolver hintProvider;
	private final boolean save;

	/**
	 * An open dialog; a null title gives the default open title.
	 */
	public static FileChooser createFileChooser(String title, FileFilter2 filter, FileValidator validator) {
		// Open dialogs have no hint provider, so names are checked as typed.
		return new FileChooserImpl(title != null ? title : UiStrings.getOpenFileTitle(), filter, validator, null, false);
	}

	/**
	 * A save dialog; a null title gives the default save title.
	 */
	public static FileChooser createFileChooserWithFilter(String title, FileFilter2 filter, FileValidator validator,
			NameResolver hintProvider) {
		return new FileChooserImpl(title != null ? title : UiStrings.getSaveFileTitle(), filter, validator, hintProvider,
				true);
	}

	private FileChooserImpl(String title, FileFilter2 filter, FileValidator validator, NameResolver hintProvider,
			boolean save) {
		this.title = title;
		this.filter = filter;
		this.validator = validator;
		this.hintProvider = hintProvider;
		this.save = save;
	}

	/**
	 * A directory as start is opened; any other file is preselected in its directory.
	 */
	public final File chooseFile(AppConfig owner, File startDir) {
		JFileChooser chooser = new ApprovingFileChooser(this);
		chooser.setDialogType(save ? JFileChooser.SAVE_DIALOG : JFileChooser.OPEN_DIALOG);
		// Directories can be browsed but not chosen.
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setMultiSelectionEnabled(false);
		if (filter != null) {
			chooser.setFileFilter(new FilterAdapter(filter));
		}
		if (startDir != null) {
			if (startDir.isDirectory()) {
				chooser.setCurrentDirectory(startDir);
			} else {
				chooser.setSelectedFile(startDir);
			}
		}
		if (!ErrorDialogs.showChooser(chooser, title, owner)) {
			return null;
		}
		// The same completion as in accept, so the returned file is the one that was validated. A
		// name the hint provider rejects gives null.
		return complete(chooser.getSelectedFile());
	}

	/**
	 * Checks the completed name; a name the hint provider rejects is not accepted.
	 */
	public final boolean accept(File file) {
		File completed = complete(file);
		if (completed == null) {
			// The hint provider rejected the name.
			return false;
		}
		// Without a validator, every completed name is accepted.
		return validator == null || validator.accept(completed);
	}

	private File complete(File file) {
		if (file == null || hintProvider == null) {
			return file;
		}
		// Only the name is resolved; the directory of the chosen file is kept.
		String name = hintProvider.resolve(file.getName(), filter);
		if (name == null) {
			return null;
		}
		// A bare name has a null parent, which gives a relative file.
		return new File(file.getParentFile(), name);
	}

	/**
	 * Shows the filter's name in the chooser; directories always stay visible for navigation.
	 */
	private static final class FilterAdapter extends FileFilter {
		private final FileFilter2 filter;

		FilterAdapter(FileFilter2 filter) {
			this.filter = filter;
		}

		public final boolean accept(File file) {
			// Directories always pass, so the user can still browse into them.
			return file.isDirectory() || filter.accepts(file);
		}

		public final String getDescription() {
			return filter.getName();
		}
	}
}
