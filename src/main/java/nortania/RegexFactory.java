package nortania;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/** Factory to create regular expressions based filter.
 */
public final class RegexFactory implements MatcherFactory {
	private static MatcherFactory INSTANCE = new RegexFactory();

	public static MatcherFactory choose(final boolean useRegex,
		final MatcherFactory fallbackFilterFactory)
	{
		try {
			// Use regex filter?
			if (useRegex)
				return INSTANCE;
			else
				return fallbackFilterFactory;
		} finally {
		}
	}

	private RegexFactory() {
	}

	/** Invalid patterns result in a matcher that never matches.
	 */
	public final StringMatcher compile(final String pattern) {
		try {
			final Pattern compiledPattern;
			try {
				// DOTALL lets '.' match line terminators as well, so names that contain newlines
				// can still match.
				compiledPattern = Pattern.compile(pattern, Pattern.DOTALL);
			} catch (PatternSyntaxException psex) {
				// A bad regex is not reported; it quietly matches nothing.
				return ConstantMatcher.NEVER;
			}
			return new RegexMatcher(compiledPattern);
		} finally {
		}
	}

}
