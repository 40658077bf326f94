package nortania;

/** A factory to compile a wildcard definition into an instance of <code>StringMatcher</code>.
 * <p/>
 * Matcher definitions may be of any syntax (such as 'glob' pattern or regular expression).
 */
public interface MatcherFactory {
	/** The syntax depends on the specific matcher factory used.
	 */
	public StringMatcher compile(final String definition);

}
