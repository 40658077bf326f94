package nortania;

/** A factory for string matching, that uses <code>WildcardMatcher</code> to compile and interpret
 * definitions, and <code>TrailingSpaceFactory</code> to "fix" them.
 */
public final class GlobPatternFactory implements MatcherFactory {
	/**
	 * The shared instance is wrapped, so trailing-space handling always runs before this factory
	 * sees the definition.
	 */
	public static final MatcherFactory INSTANCE
	= new TrailingSpaceFactory(new GlobPatternFactory());

	/** Use <code>INSTANCE</code> only. */
	private GlobPatternFactory() {
	}

	/** Parse the <code>definition</code>.
	 * <p/>
	 * The definition string consists of "regular" characters to match verbatim,
	 * '*' to match zero-or-more characters, and '?' to match exactly one character.
	 * <p/>
	 * A trailing '*' is added implicitly unless the definition ends with '*' or '?'.
	 */
	public final StringMatcher compile(final String definition) {
		Log2.checkNotNull(definition);
		try {
			// Without a trailing wildcard, "abc" compiles to "abc*" and matches any name that
			// starts with "abc".
			if (!definition.endsWith("*") && !definition.endsWith("?"))
				return new WildcardMatcher(definition + '*');
			return new WildcardMatcher(definition);
		} finally {
		}
	}

}
