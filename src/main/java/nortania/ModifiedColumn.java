/*
 * Table column that shows each FileEntry's preformatted modification time but sorts by the
 * underlying Date, with the direction applied by signedCompare.
 */
package nortania;

final class ModifiedColumn extends IconlessColumn {
	public ModifiedColumn() {
		super(UiStrings.getTableModified());
	}

	@Override
	protected final String toText(Object o) {
		FileEntry n;
		return (n = (FileEntry) o).getModifiedText();
	}

	public final int compare(Object o, Object o1, boolean ascending) {
		FileEntry first = (FileEntry) o;
		FileEntry second = (FileEntry) o1;
		boolean ascending1 = ascending;
		FileEntry second2 = second;
		FileEntry first3 = first;
		// Sorting compares Date values, not the formatted text, so the order does not depend on
		// how the locale writes dates.
		return Comparisons.signedCompare(Comparisons.compareNullSafe(first.getModified(), second2.getModified()), ascending1);
	}
}
