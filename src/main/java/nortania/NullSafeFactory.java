package nortania;

/** Wrapper around an existing MatcherFactory, that translates <code>null</code> definitions
 * to <code>null</code> matchers.
 */
public final class NullSafeFactory extends DelegatingFactory {
	public NullSafeFactory(final MatcherFactory underlyingFilterFactory) {
		super(underlyingFilterFactory);
	}

	@Override
	public final StringMatcher compile(final String pattern) {
		// A null definition gives a null matcher, so callers must check the result before using
		// it.
		if (pattern == null)
			return null;
		return super.compile(pattern);
	}

}
