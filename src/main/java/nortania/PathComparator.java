/*
 * Orders PathName values by a key that appends '/' and turns every '/' into a space. The Object
 * overload casts its arguments and forwards to the static comparison.
 */
package nortania;

import java.util.Comparator;

public final class PathComparator implements Comparator {
	private static PathComparator INSTANCE = new PathComparator();

	public static PathComparator getInstance() {
		return INSTANCE;
	}

	private PathComparator() {
	}

	public static int compare(final PathName path1, final PathName path2) {
		try {
			return Comparisons.compareNullSafe((Comparable) sortKey(path1), (Comparable) sortKey(path2));
		} finally {
		}
	}

	private static String sortKey(final PathName path) {
		// Example: "/a" gives " a " and "/a-b" gives " a-b ". Because a space sorts below '-',
		// "/a" and "/a/x" (" a x ") both come before "/a-b".
		return (path.getPath() + "/").replace('/', ' ');
	}

	public final int compare(final Object path1, final Object path2) {
		try {
			return compare((PathName) path1, (PathName) path2);
		} finally {
		}
	}
}
