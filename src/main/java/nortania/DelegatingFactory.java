package nortania;

/** Base class for factories that delegate compiling of definitions to another
 * <code>MatcherFactory</code>.
 */
public abstract class DelegatingFactory implements MatcherFactory {
	/** Where to delegate <code>compile()</code> to. */
	private final MatcherFactory delegate;

	protected DelegatingFactory(final MatcherFactory myDelegate) {
		// This is not null-checked, so a null delegate fails only when compile() is first called.
		delegate = myDelegate;
	}

	/** Forwards <code>definition</code> to the underlying factory. Subclasses may change the
	 * definition before forwarding or wrap the resulting matcher.
	 */
	public StringMatcher compile(final String definition) {
		return delegate.compile(definition);
	}
}
