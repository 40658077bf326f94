package nortania;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Abbreviates file paths by replacing known locations, such as the user's
 * home directory, with a short prefix like ~.
 */
public final class PathAbbreviator {

    private final Map canonicalPaths = new HashMap();
    /**
     * Checked in order and the first match wins. Each prefix maps to a forward-slash path ending
     * in '/'.
     */
    private final List prefixes = new ArrayList();

    /**
     * Creates a new PathAbbreviator, which knows about well-known locations in
     * the file-system such as the user's home directory.
     *
     */
    public static PathAbbreviator create() {
        PathAbbreviator abbreviator = new PathAbbreviator();
        if (Platform.isSlashFileSeparator()) {
            // If necessary: install home directory name for Unix.
            String home = System.getProperty("user.home");
            // Removing before inserting keeps "~" unique and first.
            abbreviator.prefixes.remove("~");
            abbreviator.prefixes.add(0, "~");
            // The trailing slash keeps home "/home/u" from matching "/home/ux".
            abbreviator.canonicalPaths.put("~", ActionBinder.withTrailingSlash(toForwardSlashes(home)));
        }
        return abbreviator;
    }

    private PathAbbreviator() {
    }

    public final String abbreviate(String originalPath) {
        if (originalPath == null) {
            return null;
        }
        String path = toForwardSlashes(originalPath);
        // Swapping one character for another keeps lengths equal, so indexes into path also hold
        // for originalPath. The result keeps the original slashes.
        Log2.check(path.length() == originalPath.length());

        String withTrailingSlash = ActionBinder.withTrailingSlash(path);
        for (Iterator iterator = prefixes.iterator(); iterator.hasNext();) {
            String prefix = (String) iterator.next();
            String fullPath = (String) canonicalPaths.get(prefix);
            if (withTrailingSlash.startsWith(fullPath)) {
                int endIndex = originalPath.length();
                // With home "/home/u" (fullPath "/home/u/", length 8), "/home/u" gives endIndex 6
                // and returns "~". "/home/u/" returns "~/" and "/home/u/docs" returns "~/docs".
                if (withTrailingSlash.length() > originalPath.length() && withTrailingSlash.length() == fullPath
                        .length()) {
                    endIndex--;
                }
                // If the path that we received has a trailing separator, then
                // return it too; if not, don't make it up.
                int startIndex = Math.min(fullPath.length() - 1, endIndex);
                String rest = originalPath.substring(startIndex, endIndex);
                String result = prefix + rest;
                return result;
            }
        }
        return originalPath;
    }

    private static String toForwardSlashes(String path) {
        return path.replace('\\', '/');
    }
}
