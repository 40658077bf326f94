/*
 * Pair of a folder and an optional file name inside it, produced while resolving the typed path.
 */
package nortania;

import java.io.File;

final class FileSelection {
	final File folder;
	final String fileName;

	FileSelection(File folder, String fileName) {
		this.folder = folder;
		this.fileName = fileName;
	}
}
