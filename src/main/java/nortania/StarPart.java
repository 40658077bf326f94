package nortania;

/** Matches the literal anywhere in the <code>source</code> at or after <code>fromIndex</code>.
 */
final class StarPart extends PatternPart {
	private WildcardMatcher owner;

	StarPart(final WildcardMatcher owner, final String literal) {
		super(literal);
		this.owner = owner;
	}

	/** @return The index at which the next portion exists. */
	@Override
	public final int matchEnd(final String source, final int fromIndex) {
		try {
			// An empty literal, as in a trailing "*", matches here without consuming anything; the
			// left-over input is then accepted through endsWith().
			if (literal.length() == 0)
				return fromIndex;
			final int localIndex;
			if ((localIndex = source.indexOf(literal, fromIndex)) < 0)
				return -1;
			return localIndex + literal.length();
		} finally {
		}
	}

	@Override
	public final boolean endsWith(final String source, final int fromIndex) {
		try {
			// fromIndex is ignored; the check is only that the whole source ends with the literal.
			return source.endsWith(literal);
		} finally {
		}
	}

	/** @return Part text, incl. the leading '*' wildcard. */
	@Override
	public final String toString() {
		return "*" + literal;
	}

}
