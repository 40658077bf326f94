/*
 * Position with a fixed offset that does not shift when the text is edited.
 */
package nortania;

import javax.swing.text.Position;

final class DocumentPosition implements Position {
	private int offset;

	DocumentPosition(SearchDocument document, int offset) {
		this.offset = offset;
	}

	public final int getOffset() {
		return this.offset;
	}
}
