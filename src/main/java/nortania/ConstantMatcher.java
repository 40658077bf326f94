package nortania;

/** String matchers that ignore their argument and always return a constant <code>boolean</code>
 * value.
 */
public final class ConstantMatcher implements StringMatcher {
	public static final StringMatcher NEVER;
	private final boolean value;

	static {
		// The matcher that always returns true is created and then discarded; only NEVER is kept.
		new ConstantMatcher(true);
		NEVER = new ConstantMatcher(false);
	}

	private ConstantMatcher(final boolean myValue) {
		value = myValue;
	}

	public final boolean matches(final String name) {
		return value;
	}
}
