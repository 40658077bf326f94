/*
 * Validator for a file to be opened: it accepts the file only if it exists, is not a directory and
 * can be read.
 */
package nortania;

import java.io.File;

public class ReadableFileValidator implements FileValidator {

	private String title;

	private AppConfig reporter;
	
	public ReadableFileValidator(String title, AppConfig reporter) {
		this.title = (String) Log2.checkNotNull((Object) title);
		this.reporter = (AppConfig) Log2.checkNotNull(reporter);
	}
	
	public final boolean accept(File file) {
		// The checks run in that order, and only the first failure is reported, in an error dialog
		// with the validator's title and no extra info text.
		boolean ok = false;
		if (!file.exists()) {
			String message = UiStrings.getFileDoesNotExistMessage(file);
			ErrorDialogs.showError(this.title, message, null, this.reporter);
		} else if (file.isDirectory()) {
			ErrorDialogs.showError(this.title, UiStrings.getDirSpecifiedOpenMessage(),
				null, this.reporter);
		} else if (!file.canRead()) {
			ErrorDialogs.showError(this.title, UiStrings.getFileNotReadableMessage(file),
				null, this.reporter);
		} else {
			ok = true;
		}
		return ok;
	}

	ReadableFileValidator() {}
}
