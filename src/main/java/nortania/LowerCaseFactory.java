package nortania;

/** A <code>MatcherFactory</code> that compiles lower case definitions into
 * <code>LowerCaseMatcher</code>s.
 */
public final class LowerCaseFactory extends DelegatingFactory {
	public static MatcherFactory wrapIfNeeded(final boolean enable,
		final MatcherFactory underlyingFilterFactory)
	{
		try {
			if (enable)
				return new LowerCaseFactory(underlyingFilterFactory);
			else
				return underlyingFilterFactory;
		} finally {
		}
	}

	public LowerCaseFactory(final MatcherFactory underlyingFilterFactory) {
		super(underlyingFilterFactory);
	}

	/** Compile the lower case form of <code>pattern</code> and wrap the result in a
	 * <code>LowerCaseMatcher</code>.
	 */
	@Override
	public final StringMatcher compile(final String pattern) {
		try {
			// Both sides are lower-cased with the default locale, so matching ignores case only
			// when this factory and LowerCaseMatcher are used together.
			final String lowerCasePattern = pattern.toLowerCase();
			return new LowerCaseMatcher(super.compile(lowerCasePattern));
		} finally {
		}
	}

}
