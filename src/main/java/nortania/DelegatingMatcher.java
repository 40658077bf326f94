package nortania;

/** Base class for matchers that delegate to another matcher.
 */
public abstract class DelegatingMatcher implements StringMatcher {
	private final StringMatcher delegate;

	protected DelegatingMatcher(final StringMatcher myDelegate) {
		// The delegate is validated once here, so matches() never needs to check it.
		delegate = Log2.checkNotNull(myDelegate);
	}

	public boolean matches(final String name) {
		return delegate.matches(name);
	}

}
