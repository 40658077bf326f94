/*
 * Name column of the file table: shows each entry's name with an icon chosen by whether it is a
 * directory, and sorts names case-insensitively in the requested direction.
 */
package nortania;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class NameColumn2 extends TextColumn {
	public NameColumn2() {
		super(UiStrings.getTableName());
	}

	/**
	 * Enforces the NotNull contract: a null name fails at once with IllegalStateException instead
	 * of reaching rendering or sorting.
	 */
	@NotNull
	private static String nameOf(FileEntry entry) {
		String name = entry.getName();
		if (name == null) {
			throw new IllegalStateException("@NotNull method must not return null");
		}
		return name;
	}

	@Nullable
	@Override
	protected final Icon getCellIcon(Object o) {
		FileEntry n;
		// A null row value gets no icon rather than causing a NullPointerException.
		if ((n = (FileEntry) o) == null) {
			return null;
		}
		if (n.isDirectory()) {
			return Icons2.getFilesIconBottom();
		}
		return Icons2.getFilesIconTop();
	}

	@NotNull
	@Override
	protected final String toText(Object o) {
		return nameOf((FileEntry) o);
	}

	public final int compare(Object o, Object o1, boolean ascending) {
		FileEntry first = (FileEntry) o;
		FileEntry second = (FileEntry) o1;
		boolean ascending1 = ascending;
		FileEntry second2 = second;
		FileEntry first3 = first;
		NameColumn2 column = this;
		return Comparisons.signedCompare(CaseUtils.compareIgnoreCase(nameOf(first3), nameOf(second2)), ascending1);
	}
}
