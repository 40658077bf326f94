package nortania;

/** Matches one character followed by the literal at <code>fromIndex</code> in the
 * <code>source</code>.
 */
final class QuestionPart extends LiteralPart {
	QuestionPart(final WildcardMatcher owner, final String literal) {
		super(owner, literal);
	}

	/** @return The index at which the next portion exists. */
	@Override
	public final int matchEnd(final String source, int fromIndex) {
		try {
			// This consumes the one character for '?'; running past the end fails, but landing
			// exactly at the end is still allowed.
			++fromIndex;
			if (source.length() < fromIndex)
				return -1;
			return super.matchEnd(source, fromIndex);
		} finally {
		}
	}

	/** @return Part text, incl. the leading '?' wildcard. */
	@Override
	public final String toString() {
		return "?" + literal;
	}

}
