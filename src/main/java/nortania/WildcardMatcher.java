package nortania;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/** Matcher for glob patterns with '*' (zero or more characters) and '?' (exactly one character)
 * wildcards.
 * <p/>
 * The pattern is split into a sequence of parts, each consisting of the wildcard preceding it
 * and the literal text up to the next wildcard. The parts are matched one after another.
 */
public final class WildcardMatcher implements StringMatcher {
	/** The normalized pattern. */
	private final String pattern;

	/** The parsed parts of the pattern. */
	private final List parts = new LinkedList();

	/** This constructor stores the normalized pattern and creates the parts.
	 */
	public WildcardMatcher(final String pattern) {
		Log2.checkNotNull(pattern);
		try {
			// Move ? before *, and collapse successive *.
			final String patternPass1 = Strings.replaceLimited(pattern, "*?", "?*", -1);
			// Collapsing repeated stars means "a**b" becomes "a*b", which avoids empty star parts
			// in the middle.
			final String patternPass2 = Strings.replaceLimited(patternPass1, "**", "*", 0);
			this.pattern = patternPass2;
			parse(patternPass2);

			// Consistency check
			final StringBuilder checkPattern = new StringBuilder();
			for (final Iterator it = parts.iterator(); it.hasNext(); ) {
				checkPattern.append(((PatternPart)it.next()).toString());
			}
			final String checkPatternString = checkPattern.toString();
			// Joined back together, the parts must give the normalized pattern again, otherwise
			// parse() lost or added characters.
			if (!patternPass2.equals(checkPatternString))
				Log2.logError("Definition '" + patternPass2
					+ "' not correctly split (result: '" + checkPatternString + "')!");
		} finally {
		}
	}

	/** Matches the parts one after another, starting at index 0. If the input is not consumed
	 * completely, the last part decides whether the input ends with it.
	 */
	public final boolean matches(final String input) {
		int currentIndex = 0;
		PatternPart part = null;
		for (final Iterator it = parts.iterator(); it.hasNext(); ) {
			part = (PatternPart)it.next();
			// The search is greedy with no backtracking: each StarPart takes the first place its
			// literal occurs.
			currentIndex = part.matchEnd(input, currentIndex);
			// Bail out on first failure
			if (currentIndex < 0)
				return false;
		}
		// Whole input consumed
		if (currentIndex == input.length())
			return true;
		if (part == null)
			return false;
		// Input left over can still match when the last part is a star part whose literal ends the
		// input, e.g. "*.txt" against "a.txt.txt".
		return part.endsWith(input, currentIndex);
	}

	@Override
	public final boolean equals(final Object anObject) {
		try {
			if (!(anObject instanceof WildcardMatcher))
				return false;
			final WildcardMatcher matcher = (WildcardMatcher)anObject;
			return toString().equals(matcher.toString());
		} finally {
		}
	}

	@Override
	public final int hashCode() {
		try {
			if (toString() != null)
				return toString().hashCode();
			else
				return 0;
		} finally {
		}
	}

	/** Return the normalized pattern.
	 */
	@Override
	public final String toString() {
		try {
			return pattern;
		} finally {
		}
	}

	/** Splits the pattern at each '*' or '?' wildcard, remembering the wildcard that precedes
	 * each literal fragment.
	 */
	private void parse(final String setDefinition) {
		// The space marks that no wildcard came before, so the first fragment becomes a
		// LiteralPart that must match at index 0.
		char lastWildcard = ' ';
		int fragmentStart = 0;
		for (;;) {
			final int starIndex = setDefinition.indexOf('*', fragmentStart);
			final int questionIndex = setDefinition.indexOf('?', fragmentStart);

			if (starIndex >= 0 && (questionIndex < 0 || questionIndex > starIndex)) {
				addPart(setDefinition.substring(fragmentStart, starIndex), lastWildcard);
				lastWildcard = '*';
				fragmentStart = starIndex + 1;
			} else if (questionIndex >= 0 && (starIndex < 0 || starIndex > questionIndex)) {
				addPart(setDefinition.substring(fragmentStart, questionIndex), lastWildcard);
				lastWildcard = '?';
				fragmentStart = questionIndex + 1;
			} else {
				// No more wildcards
				break;
			}
		}

		addPart(setDefinition.substring(fragmentStart), lastWildcard);
	}

	/** Creates and stores the part for <code>literal</code> depending on the wildcard
	 * preceding it. Empty literals without preceding wildcard are skipped.
	 */
	private void addPart(final String literal, final char preceedingWildcard) {
		try {
			final PatternPart part;
			switch (preceedingWildcard) {
			case '*':
				part = new StarPart(this, literal);
				break;
			case '?':
				part = new QuestionPart(this, literal);
				break;
			default:
				// Avoid empty parts
				if (literal.length() == 0)
					return;
				part = new LiteralPart(this, literal);
			}
			parts.add(part);
		} finally {
		}
	}

}
