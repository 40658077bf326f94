package nortania;

import java.io.File;

/**
 * Lets the user choose a file, starting at the given file or directory. Returns null when the user
 * cancels.
 */
public interface FileChooser {
	/**
	 * startDir may be null, which leaves the start directory to the chooser; owner is the parent
	 * of the dialog.
	 */
	File chooseFile(AppConfig owner, File startDir);
}
