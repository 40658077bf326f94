package nortania;

/** An immutable representation of an absolute path.
 */
public final class PathName {
	/** The root path <code>"/"</code>. */
	public static final PathName ROOT;

	static {
		ROOT = new PathName("/");
	}

	/** The path.
	 * <p/>
	 * It is normalized by always omitting a trailing slash (except for the root <code>'/'</code>)
	 */
	private final String path;

	/** Create a path by resolving <code>path</code> to the root.
	 */
	public static PathName of(final String path) {
		// Resolving against the root means "a", "/a" and "a/" all give the path "/a"; an empty
		// string or "." gives ROOT itself.
		final PathName result = resolve(ROOT, path);
		return result;
	}

	/** Create a path by resolving <code>childName</code> to <code>parent</code>.
	 * @param parent The parent path.
	 * @param childName The path name of the child, relative to <code>parent</code>. '/' is allowed.
	 * @return The resolved path. Not <code>null</code>.
	 */
	public static PathName resolve(final PathName parent, final String childName) {
		try {
			int childStart = 0;
			// At most one leading and one trailing slash is dropped, so "//a" keeps a slash and
			// then fails the "//" check below.
			if (childName.startsWith("/"))
				++childStart;
			int childEnd = childName.length();
			// The length guard keeps the lone "/" from being shortened twice, which would leave
			// childEnd below childStart.
			if (childName.endsWith("/") && childEnd > 1)
				--childEnd;
			if (childStart == childEnd)
				return parent;
			// Only a plain "." refers to the parent itself; ".." is not treated specially and is
			// appended as a literal name.
			if (childStart == childEnd - 1 && childName.charAt(childStart) == '.')
				return parent;
			final String child = childName.substring(childStart, childEnd);
			final String parentPath = parent.path;
			final String resultPath;
			// Only ROOT ends with a slash, so this joins "/" + "a" to "/a" and "/a" + "b" to
			// "/a/b".
			if (parentPath.charAt(parentPath.length() - 1) == '/')
				resultPath = parentPath + child;
			else
				resultPath = parentPath + "/" + child;
			Log2.check(resultPath.startsWith("/") && !Strings.contains(resultPath, "//"));
			return new PathName(resultPath);
		} finally {
		}
	}

	private PathName(final String path) {
		this.path = path;
	}

	/** @return The original path. */
	@Override
	public final String toString() {
		return path;
	}

	@Override
	public final int hashCode() {
		return path.hashCode();
	}

	@Override
	public final boolean equals(final Object obj) {
		try {
			return obj != null && obj.getClass() == this.getClass()
				&& path.equals(((PathName)obj).path);
		} finally {
		}
	}

	/** @return <code>true</code> for '/'. */
	public final boolean isRoot() {
		try {
			return path.equals("/");
		} finally {
		}
	}

	/** @return An empty string for the root '/'. */
	public final String getName() {
		try {
			int slashIndex;
			if ((slashIndex = path.lastIndexOf('/')) < 0)
				return path;
			return path.substring(slashIndex + 1);
		} finally {
		}
	}

	/** @return The path. Not <code>null</code>. */
	public final String getPath() {
		try {
			return path;
		} finally {
		}
	}

	/** @return The parent path, or <code>null</code> for the root path. */
	public final PathName getParent() {
		try {
			if (path.equals("/"))
				return null;
			final int slashIndex;
			// A slash at index 0 means a top-level entry such as "/a", whose parent is ROOT and
			// not an empty path.
			if ((slashIndex = path.lastIndexOf('/')) == 0)
				return ROOT;
			return new PathName(path.substring(0, slashIndex));
		} finally {
		}
	}

	/** @return <code>true</code> - if this PathName denotes a direct or more distant ancestor of
	 * <code>descendant</code>, or the same path.
	 */
	public final boolean isAncestorOrSelf(final PathName descendant) {
		try {
			final String descendantPath = descendant.path;
			// The slash check keeps "/ab" from counting as a descendant of "/a". The root ends
			// with '/', so it is an ancestor of every path.
			if ((descendantPath.length() < 1 + path.length() || !descendantPath.startsWith(path)
			|| !(path.endsWith("/") || descendantPath.charAt(path.length()) == '/'))
			&& !equals(descendant))
				return false;
			return true;
		} finally {
		}
	}

}
