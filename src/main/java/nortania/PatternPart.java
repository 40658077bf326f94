package nortania;

/** All pattern's parts which appear between wildcard entities extend this class.
 */
public abstract class PatternPart {
	protected final String literal;

	/** Test the next portion of the <code>source</code> at the given <code>fromIndex</code>.
	 * @return If portion matches, the end index of the test portion, else a negative <code>int
	 * </code> value.
	 */
	public abstract int matchEnd(final String sourceString, final int fromIndex);

	protected PatternPart(final String literal) {
		this.literal = literal;
	}

	/** @return Is the <code>source</code> String ending in this part (at the <code>fromIndex</code>)?
	 * <p/>
	 * By default, this method returns false.
	 */
	public boolean endsWith(final String source, final int fromIndex) {
		try {
			// Only StarPart overrides this, so leftover input is accepted only when the last part
			// came after a '*'.
			return false;
		} finally {
		}
	}

}
