/*
 * Hash-map key that treats two lines as equal when their texts match after WhitespaceFilter
 * normalization. The hash is computed once by folding each character through the filter, so a line
 * whose text changes afterwards keeps its old hash.
 */
package nortania;

final class CounterKey
{
	private static final WhitespaceFilter hasher = new WhitespaceFilter(true, true, true);

	private final Identifiable item;
	private final int hash;

	public CounterKey(Identifiable item)
	{
		this.item = (Identifiable) Log2.checkNotNull(item);
		this.hash = hashOf(item.getText());
	}

	@Override
	public final boolean equals(Object obj)
	{
		if (obj == null || obj.getClass() != getClass()) {
			return false;
		}

		CounterKey key = (CounterKey) obj;
		// Unequal hashes rule out a match before the costlier comparison of normalized texts.
		if (key.hash != hash) {
			return false;
		}

		return hasher.normalize(item.getText()).equals(hasher.normalize(key.item.getText()));
	}

	@Override
	public final int hashCode()
	{
		return hash;
	}

	private static int hashOf(String nuance)
	{
		int hash = 0;

		for (int i = 0; i < nuance.length(); i++) {
			final char c = nuance.charAt(i);
			hash = hasher.hashChar(c, hash);
		}

		return hash;
	}
}
