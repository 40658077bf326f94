/*
 * Orders completion names so that names ending in the platform separator (directories) and plain
 * names form two groups. Within a group, names are compared case-insensitively with the trailing
 * separator stripped.
 */
package nortania;

import java.io.File;
import java.util.Comparator;

final class FileNameComparator implements Comparator {
	/**
	 * The completion argument is not kept.
	 */
	FileNameComparator(PathAutoCompletion completion) {
	}

	public final int compare(Object o, Object o1) {
		String first = (String) o;
		String second = (String) o1;
		String first2 = first;
		boolean endsWith = first.endsWith(File.separator);
		boolean endsWith1 = second.endsWith(File.separator);
		// When only one name ends in a separator, compareBooleans alone decides the order and the
		// names are never compared.
		if (endsWith != endsWith1) {
			return Comparisons.compareBooleans(endsWith, endsWith1);
		}
		return Comparisons.compareIgnoreCase(endsWith ? first2.substring(0, first2.length() - 1) : first2, endsWith1 ? second.substring(0, second.length() - 1) :
				(second));
	}
}
