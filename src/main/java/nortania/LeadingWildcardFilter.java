package nortania;

/** Wrapper around an existing MatcherFactory, that adds an implicit leading '*' wildcard to
 * patterns not starting with '*' or '?'.
 */
public final class LeadingWildcardFilter extends DelegatingFactory {
	public static final MatcherFactory INSTANCE
	= new LeadingWildcardFilter(GlobPatternFactory.INSTANCE);

	public static MatcherFactory wrapIfNeeded(final boolean enable,
		final MatcherFactory underlyingFilterFactory
	) {
		try {
			if (enable)
				return new LeadingWildcardFilter(underlyingFilterFactory);
			else
				return underlyingFilterFactory;
		} finally {
		}
	}

	private LeadingWildcardFilter(final MatcherFactory underlyingFilterFactory) {
		super(underlyingFilterFactory);
	}

	@Override
	public final StringMatcher compile(final String pattern) {
		try {
			// Patterns that already start with a wildcard are left alone, so "*x" does not become
			// "**x".
			if (!pattern.startsWith("*") && !pattern.startsWith("?"))
				// Add the leading wildcard implicitly.
				return super.compile("*" + pattern);
			else
				return super.compile(pattern);
		} finally {
		}
	}

}
