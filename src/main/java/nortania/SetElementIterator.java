/*
 * Returns each StrategyHashSet element from entry values, so null stays null.
 */
package nortania;

final class SetElementIterator extends SetIterator {
	SetElementIterator(final StrategyHashSet set) {
		super(set);
	}

	public final Object next() {
	  final Object v = advance().getValue();
		return v;
	}
}
