/*
 * Numeric table column that shows each entry's preformatted size text while sorting by the raw
 * byte count returned from toLong.
 */
package nortania;

final class SizeColumn extends LongColumn {
	public SizeColumn() {
		super(UiStrings.getTableSize());
	}

	@Override
	protected final String toText(Object o) {
		FileEntry n;
		return (n = (FileEntry) o).getSizeText();
	}

	@Override
	protected final long toLong(Object o) {
		FileEntry n;
		return (n = (FileEntry) o).getSize();
	}
}
