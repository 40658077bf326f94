/*
 * Orders File objects by name, ignoring case; the owning tree is accepted but not used.
 */
package nortania;

import java.io.File;
import java.util.Comparator;

final class FileNameComparator2 implements Comparator {

	FileNameComparator2(FileTree owner) {}

	public final int compare(Object o1, Object o2) {
		File f1 = (File) o1;
		File f2 = (File) o2;
		return Comparisons.compareIgnoreCase(f1.getName(), f2.getName());
	}
}
