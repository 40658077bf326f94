package nortania;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * The compiled patterns of one LineListText, one pattern per line, with the wildcards '*' and
 * '?'. A pattern with a (back-)slash is tried against the path relative to the compared root,
 * any other pattern against the name only. A leading '!' negates a pattern, so it matches the
 * names it would not match otherwise. A name matches the set when any pattern matches it.
 */
public final class FileFilterSet {
    /**
     * Patterns are matched as a whole (no implicit wildcards), and ignore case where the platform
     * does.
     */
    private static final MatcherFactory factory = new NegationFactory(
        LowerCaseFactory.wrapIfNeeded(CaseUtils.caseInsensitive, new MatcherFactory() {
            public StringMatcher compile(String definition) {
                // Paths are matched without the root's leading slash, so "/a/b" and "a/b" are alike.
                if (definition.startsWith("/")) {
                    definition = definition.substring(1);
                }
                return new WildcardMatcher(definition);
            }
        }));

    private final List namePatterns = new ArrayList();

    private final List pathPatterns = new ArrayList();

    FileFilterSet(String patterns) {
        // StringTokenizer skips empty tokens, so blank lines and "\r\n" pairs never produce an
        // empty pattern.
        StringTokenizer lines = new StringTokenizer(patterns, "\r\n");
        while (lines.hasMoreTokens()) {
            // Backslashes become slashes before the check below, so "a\b" is a path pattern on
            // every platform.
            String pattern = lines.nextToken().trim().replace('\\', '/');
            // A line of whitespace only is skipped.
            if (pattern.length() == 0) {
                continue;
            }
            // Any slash makes this a path pattern. A leading slash is stripped on compile, so "/x"
            // matches only an entry x directly under the root.
            if (pattern.indexOf('/') >= 0) {
                pathPatterns.add(factory.compile(pattern));
            } else {
                namePatterns.add(factory.compile(pattern));
            }
        }
    }

    public boolean hasPatterns() {
        return !namePatterns.isEmpty() || !pathPatterns.isEmpty();
    }

    /**
     * Tells whether the entry called name in the given directory matches any pattern.
     */
    public boolean matches(PathName directory, String name) {
        for (Iterator it = namePatterns.iterator(); it.hasNext();) {
            if (((StringMatcher) it.next()).matches(name)) {
                return true;
            }
        }
        // The relative path is built only when some path pattern needs it.
        if (pathPatterns.isEmpty()) {
            return false;
        }
        // The first character is dropped to match patterns whose leading slash was stripped on
        // compile.
        String path = PathName.resolve(directory, name).getPath().substring(1);
        for (Iterator it = pathPatterns.iterator(); it.hasNext();) {
            if (((StringMatcher) it.next()).matches(path)) {
                return true;
            }
        }
        return false;
    }
}
