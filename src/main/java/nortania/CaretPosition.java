/*
 * Immutable record of one viewport's scroll point and caret, stored as a line number, an offset
 * within the line and that line's text.
 */
package nortania;

import java.awt.Point;

final class CaretPosition {
	final Point viewPosition;
	final int line;
	final int offsetInLine;
	final String lineText;

	CaretPosition(final Point viewPosition, final int line, final int offsetInLine, final String lineText) {
		this.viewPosition = viewPosition;
		this.line = line;
		this.offsetInLine = offsetInLine;
		this.lineText = lineText;
	}
}
