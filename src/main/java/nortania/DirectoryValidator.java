/*
 * Checks a file chosen for saving, and separately walks a tree of arbitrary nodes. accept rejects
 * directories, offers to create a missing parent directory and asks before an existing file is
 * overwritten. It reports each problem through ErrorDialogs under the validator's title.
 * collectTree gathers items through providers that the caller passes in.
 */
package nortania;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class DirectoryValidator implements FileValidator {

	/**
	 * When true, an existing target file needs confirmation before it is overwritten. create
	 * always sets it.
	 */
	private boolean checkFile;

	private String title;

	private AppConfig reporter;

	public static FileValidator create(String title, AppConfig reporter) {
		return new DirectoryValidator(title, reporter, true);
	}

	private DirectoryValidator(String title, AppConfig reporter, boolean checkFile) {
		this.checkFile = checkFile;
		this.title = (String) Log2.checkNotNull((Object) title);
		this.reporter = (AppConfig) Log2.checkNotNull(reporter);
	}

	public final boolean accept(File rawFile) {
		// The absolute form makes getParentFile return a directory even for a bare relative name.
		File file = rawFile.getAbsoluteFile();
		if (file.isDirectory()) {
			ErrorDialogs.showError(this.title, UiStrings.getDirSpecifiedSaveMessage(),
				UiStrings.getDirSpecifiedSaveInfo(), this.reporter);
			return false;
		}
		File dir = file.getParentFile();
		// A missing parent is created only after the user confirms. The overwrite check is skipped
		// in this branch because the file cannot exist without its parent.
		if (!dir.exists()) {
			String message = UiStrings.getCreateDirectoryMessage(dir);
			String info = UiStrings.getCreateDirectoryInfo();
			String title = this.title;
			AppConfig reporter = this.reporter;
			boolean create = ErrorDialogs.confirm(title, message, info,
				UiStrings.getCreateButton(), false, reporter);
			if (!create) {
				return false;
			}
			try {
				// Both failures become IOExceptions, so one catch shows the could-not-create
				// dialog and rejects the file.
				if (!dir.isDirectory()) {
					if (dir.isFile()) {
						throw new IOException("Could not create directory '"
							+ dir.getAbsolutePath()
							+ "' because there already exists a file with same name.");
					}
					if (!dir.mkdirs()) {
						throw new IOException(
							"Could not create directory '" + dir.getAbsolutePath() + "'.");
					}
				}
			} catch (IOException e) {
				ErrorDialogs.showError(this.title, UiStrings.getCouldNotCreateDirMessage(dir),
					UiStrings.getCouldNotCreateDirInfo(), this.reporter);
				return false;
			}
		} else if (this.checkFile) {
			String title = this.title;
			AppConfig reporter = this.reporter;
			if (file.exists()) {
				String message = UiStrings.getOverwriteMessage(file);
				String info = UiStrings.getOverwriteInfo();
				boolean overwrite = ErrorDialogs.confirm(title, message, info,
					UiStrings.getOverwriteButton(), true, reporter);
				if (!overwrite) {
					return false;
				}
			}
		}
		return true;
	}

	public DirectoryValidator() {}

	/**
	 * Depth-first pre-order walk: the list acts as a stack, and children go to its front, so a
	 * node's subtree finishes before its next sibling. For P with children A and B, items come
	 * from P, then from A and all of A's descendants, then from B. A null filter keeps every item,
	 * deep false reads only the parent's items, and a null parent gives an empty list.
	 */
	public static List collectTree(Object parent, NodeFilter filter,
			boolean deep, ItemsProvider itemsProvider, ChildProvider childProvider) {
		if (parent == null) {
			return Collections.emptyList();
		}
		List localItems = new ArrayList(2000);
		List heap = new LinkedList();
		for (heap.add(parent); heap.size() > 0;) {
			Object current = heap.remove(0);
			for (Object item : itemsProvider.getItems(current)) {
				if (filter == null || filter.accepts(item)) {
					localItems.add(item);
				}
			}
			if (deep) {
				heap.addAll(0, childProvider.getChildren(current));
			}
		}
		return localItems;
	}
}
