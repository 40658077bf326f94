/*
 * Records the scroll position and caret of each viewport in an EditorActionSource as a line number
 * plus an in-line offset, with the line's text, and restores them later. Restoring is
 * all-or-nothing: every stored position is first checked against the current document, and carets
 * are applied only if all still match. If any caret's line cannot be found at capture time, the
 * snapshot holds no map and its restore returns false.
 */
package nortania;

import java.awt.Point;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class CaretSnapshot {
	/**
	 * Maps each CodeViewport to its CaretPosition; null marks a capture that failed.
	 */
	private final Map positions;

	public final boolean restore() {
		if (positions == null) {
			return false;
		}
		final Set<CodeViewport> windows = (Set<CodeViewport>) positions.keySet();
		for (final CodeViewport window : windows) {
			final CaretPosition position = (CaretPosition) positions.get(window);
			final boolean valid = isValid(position, window);
			if (!valid) {
				return false;
			}
		}
		for (final CodeViewport window : windows) {
			final CaretPosition position = (CaretPosition) positions.get(window);
			applyPosition(window, position);
		}
		return true;
	}

	/**
	 * A position still holds only if its line index is below the current line count and that
	 * line's text equals the captured text, so any edit to that line makes the whole restore fail.
	 */
	private static boolean isValid(final CaretPosition location, final CodeViewport window) {
		final SearchDocument model = window.getDocumentModel();
		final TextRoot root = model.getRoot();
		final int count = root.getLineCount();
		if (location.line >= count) {
			return false;
		}
		final TextLine node = root.getLine(location.line);
		if (node == null) {
			return false;
		}
		if (!node.getText3().equals(location.lineText)) {
			return false;
		}
		return true;
	}

	/**
	 * The document offset is the line's start plus the stored in-line offset, e.g. start 120 +
	 * offset 7 = 127. The view position is set after the caret, so any scrolling the caret move
	 * causes is replaced by the saved scroll.
	 */
	private static void applyPosition(final CodeViewport window, final CaretPosition location) {
		final SearchDocument model = window.getDocumentModel();
		final TextRoot root = model.getRoot();
		final int count = root.getLineCount();
		Log2.check(location.line < count);
		final TextLine targetLine = (TextLine) Log2.checkNotNull(root.getLine(location.line));
		final int offsetInLine = targetLine.getLeftHeight();
		Log2.check(offsetInLine > location.offsetInLine);
		final int documentOffset = targetLine.getStartOffset();
		final int documentPosition = documentOffset + location.offsetInLine;
		window.getEditor().setCaretPosition(documentPosition);
		window.setViewPosition(location.viewPosition);
	}

	public static CaretSnapshot capture(final EditorActionSource group) {
		final Map map = new HashMap();
		for (final Object window : group.getActionContext()) {
			final CodeViewport w = (CodeViewport) window;
			final Point viewPosition = new Point(w.getViewPosition());
			final int mark = w.getEditor().getCaretPosition();
			final TextRoot root = w.getEditor().getEditorDocument().getRoot();
			final TextLine node = root.findLineAt(mark);
			CaretPosition location;
			if (node == null) {
				location = null;
			} else {
				// The in-line offset is relative to the line start; a caret at 127 on a line
				// starting at 120 is stored as 7.
				final int lineNumber = node.getRightHeight();
				final int offsetInLine = mark - node.getStartOffset();
				final String lineText = node.getText3();
				location = new CaretPosition(viewPosition, lineNumber, offsetInLine, lineText);
			}
			// A single caret with no line drops everything gathered so far.
			if (location == null) {
				return new CaretSnapshot(null);
			}
			map.put(w, location);
		}
		return new CaretSnapshot(map);
	}

	private CaretSnapshot(final Map positions) {
		this.positions = positions;
	}
}
