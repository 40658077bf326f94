package nortania;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** <code>regex.Pattern</code> based implementation of a string matching filter.
 */
public class RegexMatcher implements StringMatcher {
	private Pattern pattern;

	/** Matching <code>inputs</code> against <code>pattern</code>.
	 */
	public RegexMatcher(final Pattern pattern) {
		this.pattern = Log2.checkNotNull(pattern);
	}

	/** Does <code>input</code> match the <code>pattern</code>? */
	public final boolean matches(final String input) {
		try {
			final Matcher matcher = pattern.matcher(input);
			// matches() needs the whole input to match, unlike find().
			return matcher.matches();
		} finally {
		}
	}

	/**
	 * This constructor leaves the pattern null, so matches() fails until a pattern is set.
	 */
	public RegexMatcher() {
	}

}
