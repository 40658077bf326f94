package nortania;

/** Wrapper around an existing MatcherFactory, that interprets a leading '!' as NOT.
 */
public final class NegationFactory extends DelegatingFactory {
	public NegationFactory(final MatcherFactory underlyingFilterFactory) {
		super(underlyingFilterFactory);
	}

	@Override
	public final StringMatcher compile(final String setDefinition) {
		try {
			// Negated string?
			final String leadingTrimmed = Strings.trimLeading(setDefinition);
			if (!leadingTrimmed.startsWith("!"))
				return super.compile(leadingTrimmed);
			else {
				final String negatedDefinition = leadingTrimmed.substring(1);
				return new NegatingMatcher(super.compile(negatedDefinition));
			}
		} finally {
		}
	}

}
