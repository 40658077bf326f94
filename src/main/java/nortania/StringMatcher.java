package nortania;

/**
 * Implementations decide on the whole name; a null name is not handled by the implementations
 * shown.
 */
public interface StringMatcher {
	/** @return <code>true</code> - if the <code>name</code> is accepted. False if not. */
	public boolean matches(final String name);

}
