/*
 * Takes a snapshot of one file: its directory flag, name, length and modification time, read once
 * at construction. Size and date text are formatted once with the default-locale formatters, so
 * table columns can show them without formatting again. Later changes on disk are not reflected.
 */
package nortania;

import java.io.File;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;

public final class FileEntry {
	private static final DateFormat dateFormat = DateFormat.getDateTimeInstance();
	private static final NumberFormat sizeFormat = NumberFormat.getNumberInstance();
	private final boolean directory;
	private final String name;
	private final Date modified;
	private final String modifiedText;
	private final long size;
	private final String sizeText;

	public FileEntry(File file) {
		this.directory = file.isDirectory();
		// File.length and File.lastModified both return 0 for a missing file, so a vanished file
		// gets size 0 and the epoch date.
		this.size = file.length();
		this.sizeText = sizeFormat.format(this.size);
		this.modified = new Date(file.lastModified());
		this.modifiedText = dateFormat.format(this.modified);
		this.name = file.getName();
	}

	public final Date getModified() {
		return modified;
	}

	public final String getModifiedText() {
		return modifiedText;
	}

	public final long getSize() {
		return size;
	}

	public final String getSizeText() {
		return sizeText;
	}

	public final String getName() {
		return name;
	}

	public final boolean isDirectory() {
		return directory;
	}
}
