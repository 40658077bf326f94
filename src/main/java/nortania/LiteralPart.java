package nortania;

/**  Matches the literal precisely at <code>fromIndex</code> in the
 * <code>source</code>, such that the next match starts immediately after the returned
 * <code>int</code>.
 */
class LiteralPart extends PatternPart {
	private WildcardMatcher owner;

	public LiteralPart(final WildcardMatcher owner, final String literal) {
		super(literal);
		this.owner = owner;
	}

	/** @return The index at which the next portion exists. */
	@Override
	public int matchEnd(final String source, final int fromIndex) {
		try {
			// startsWith with an offset returns false when fromIndex is past the end, so no bounds
			// check is needed here.
			if (!source.startsWith(literal, fromIndex))
				return -1;
			return fromIndex + literal.length();
		} finally {
		}
	}

	/** @return The literal text. */
	@Override
	public String toString() {
		return literal;
	}

}
