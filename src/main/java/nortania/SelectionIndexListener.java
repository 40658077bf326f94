package nortania;

/**
 * Receives the number that belongs to the current selection, such as a count of changes.
 */
public interface SelectionIndexListener {
	/**
	 * Receives the number itself, not necessarily a position in a list.
	 */
	void selectItem(int index);
}
