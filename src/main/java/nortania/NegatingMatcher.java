package nortania;

/** Matcher that inverts the result of its delegate.
 */
public final class NegatingMatcher extends DelegatingMatcher {
	public NegatingMatcher(StringMatcher delegate) {
		super(delegate);
	}

	@Override
	public final boolean matches(final String name) {
		if (super.matches(name))
			return false;
		return true;
	}

}
