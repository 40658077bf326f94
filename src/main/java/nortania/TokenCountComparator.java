package nortania;

import java.util.Comparator;
import java.util.Map;

/**
 * Sorts tokens by the frequency of their texts.
 */
final class TokenCountComparator implements Comparator {
	
	/**
	 * The frequency of all token texts.
	 */
	private Map counts;

	/**
	 * Constructs a new token sorter using the current frequency statistics of
	 * token texts.
	 */
	TokenCountComparator(EventSink tokenSink, Map counts) {
		// Uses the map by reference; it must hold every token's text while sorting.
		this.counts = counts;
	}

	/**
	 * Fetches the count of occurrences of the specified token text.
	 */
	private static int countOf(MnemonicToken token, Map tokenCounts) {
		Counter counter = (Counter) tokenCounts.get(token.getText());
		Log2.checkNotNull(counter);

		return counter.getCount();
	}

	/**
	 * A token whose text has no count fails Log2.checkNotNull.
	 */
	public final int compare(Object object1, Object object2) {
		MnemonicToken token1 = (MnemonicToken) object1;
		MnemonicToken token2 = (MnemonicToken) object2;

		final int count1 = countOf(token1, counts);
		final int count2 = countOf(token2, counts);

		return Comparisons.compareLongs(count1, count2);
	}
}
