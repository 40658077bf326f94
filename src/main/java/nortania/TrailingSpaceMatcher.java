package nortania;

/** Matcher that delegates to another matcher after having appended a space to the argument.
 */
final class TrailingSpaceMatcher extends DelegatingMatcher {
	TrailingSpaceMatcher(final TrailingSpaceFactory factory, final StringMatcher delegate) {
		super(delegate);
	}

	@Override
	public final boolean matches(final String name) {
		try {
			// A space is appended so the input meets the single trailing space kept in the
			// compiled definition.
			return super.matches(name + ' ');
		} finally {
		}
	}

}
