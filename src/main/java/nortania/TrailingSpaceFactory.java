package nortania;

/** A string matcher factory, that trims trailing whitespace from definitions before delegating
 * to the underlying <code>MatcherFactory</code>. A trailing space marks the end of the
 * definition explicitly; otherwise a trailing '*' is added implicitly.
 */
public final class TrailingSpaceFactory extends DelegatingFactory {
	/** Delegating to <code>underlyingFilterFactory</code> to compile definitions.
	 */
	public TrailingSpaceFactory(final MatcherFactory underlyingFilterFactory) {
		super(underlyingFilterFactory);
	}

	/** Add a trailing '*' unless the definition ends with '*' or '?'. If the definition ends
	 * with whitespace (and not with '*'), a single trailing space has to be matched instead.
	 */
	@Override
	public final StringMatcher compile(final String definition) {
		try {
			boolean explicitTrailingSpace = false;
			// Trailing space matters?
			if (definition.endsWith(" "))
				explicitTrailingSpace = true;
			final String trimmedDefinition = Strings.trimTrailing(definition);
			// Trailing '*' wildcard makes the trailing space irrelevant
			if (trimmedDefinition.endsWith("*"))
				explicitTrailingSpace = false;
			if (explicitTrailingSpace)
				return new TrailingSpaceMatcher(this, super.compile(trimmedDefinition + ' '));
			// Append the trailing wildcard implicitly
			if (!trimmedDefinition.endsWith("*") && !trimmedDefinition.endsWith("?"))
				return super.compile(trimmedDefinition + '*');
			return super.compile(trimmedDefinition);
		} finally {
		}
	}
}
