package nortania;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Wraps a component that has or shall have a mnemonic.
 * Used internally by <i>EventSink</i>.
 */
abstract class MnemonicTarget {

	/**
	 * All words in the mnemonic target text.
	 */
	private final List tokens = new ArrayList(3);

	/**
	 * Constructs a new mnemonic target from the words of the specified text.
	 *
	 * @param text the mnemonic target's source text
	 */
	public MnemonicTarget(String text) {
		// Empty text is rejected; the create methods already filter blank labels.
		Log2.check(text.length() > 0);

		// Splits at spaces and hyphens without empty tokens, e.g. "Use Proxy-Settings" gives USE
		// at 0, PROXY at 4, SETTINGS at 10.
		int tokenStart = 0;
		int index = 0;
		do {
			char ch = text.charAt(index);
			final boolean tokenEnd = ch == ' ' || ch == '-';
			// At the end of the text, the last token is stored without a separator.
			if (!tokenEnd) {
				++index;
				if (index < text.length())
					continue;
			}

			if (tokenStart < index)
				tokens.add(new MnemonicToken(text.substring(tokenStart, index),
						tokenStart));

			// Continue behind the separator.
			tokenStart = index + 1;
			index = tokenStart;

		} while (index < text.length());

		// Runs before the frequency sort, which keeps this order among tokens with equal counts.
		reorderTokens();
	}

	public abstract int getMnemonic();
	public abstract void setMnemonic(char c, int position);

	public String toString() {
		StringBuilder builder = new StringBuilder();
		for (Iterator iterator = tokens.iterator(); iterator.hasNext(); ) {
			MnemonicToken token = (MnemonicToken) iterator.next();

			if (builder.length() > 0)
				builder.append(", ");

			builder.append('(');
			builder.append(token);
			builder.append(')');
		}

		return builder.toString();
	}

	/**
	 * Retrieves the mnemonic tokens for this item.
	 *
	 * @return an unmodifiable view of the tokens
	 */
	public final List getTokens() {
		// The view reflects later sorting of the underlying list.
		return Collections.unmodifiableList(this.tokens);
	}
	/**
	 * Sorts all candidate tokens.
	 *
	 * @param sorter the token order
	 */
	public final void sortTokens(Comparator sorter) {
		Collections.sort(tokens, sorter);
	}

	/**
	 * Moves all tokens that don't start with an uppercase letter or digit
	 * to the end of the list.
	 */
	private void reorderTokens() {
		List endTokens = new ArrayList(tokens.size());
		for (Iterator iterator = tokens.iterator(); iterator.hasNext(); ) {
			MnemonicToken token = (MnemonicToken) iterator.next();

			// Tokens starting with a lowercase letter or punctuation go last; stored text is
			// uppercase, so only a lowercase "and" matches "AND" and is dropped.
			if (!token.isAlphanumeric()) {

				// The lowercase word "and" is dropped.
				if ("AND".equals(token.getText())) {
					iterator.remove();
				} else {
					endTokens.add(token);
					iterator.remove();
				}
			}
		}
		tokens.addAll(endTokens);
	}
}
