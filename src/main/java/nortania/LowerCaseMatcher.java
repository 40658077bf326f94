package nortania;

/** A delegating matcher that passes the lower case form of the input to the underlying
 * <code>StringMatcher</code>.
 */
public final class LowerCaseMatcher extends DelegatingMatcher {
	/** Delegate (forward) to <code>sourceMatcher</code>, but convert the filtered value to lower case.
	 */
	public LowerCaseMatcher(StringMatcher sourceMatcher) {
		super(sourceMatcher);
	}

	@Override
	public final boolean matches(final String name) {
		try {
			// The input is lower-cased here to line up with the definition lower-cased by
			// LowerCaseFactory.
			return super.matches(name.toLowerCase());
		} finally {
		}
	}

}
