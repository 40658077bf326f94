/*
 * Plain-text search over a SearchDocument, driven from an EditorTextArea's caret. Text is matched
 * one line at a time, so a match never spans a line break, and case is folded by lowercasing when
 * the query is not case sensitive. find picks a direction from next and backward and searches from
 * the caret, or once from the document edge when atOrigin is set. If that finds nothing it
 * searches again from the other edge, asks the callback before wrapping, and reports notFound when
 * the wrapped match falls outside the range still to search. A match is scrolled into view, then
 * selected on a later event-queue turn by SelectRangeTask.
 */
package nortania;

import javax.swing.SwingUtilities;
import javax.swing.plaf.TextUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;

public class SearchQuery {
	private String text;
	private boolean caseSensitive;
	private boolean backward;
	private boolean atOrigin;

	SearchQuery() {
	}

	/**
	 * Returns the document offset of the first match at or after offset, or -1; an offset that
	 * maps to no line also gives -1.
	 */
	public static int findForward(SearchDocument document, String text, int offset, boolean caseSensitive) {
		TextRoot model = document.getRoot();
		int lineIndex;
		if ((lineIndex = model.offsetOfIndex(offset)) == -1) {
			return -1;
		} else {
			int fromCharOfs = offset - model.getLine(lineIndex).getStartOffset();
			int lineCount = model.getLineCount();

			for(int i = lineIndex; i < lineCount; ++i) {
				TextLine line = model.getLine(i);
				int index;
				if ((index = findInLine(line, text, fromCharOfs, caseSensitive, false)) >= 0) {
					return index;
				}

				// Lines after the first are searched from their start, which -1 selects in
				// findInLine.
				fromCharOfs = -1;
			}

			return -1;
		}
	}

	/**
	 * Searches the starting line up to fromCharOfs with lastIndexOf, so a match may start exactly
	 * at offset; earlier lines are searched from their end.
	 */
	public static int findBackward(SearchDocument document, String text, int offset, boolean caseSensitive) {
		TextRoot model = document.getRoot();
		int lineIndex;
		if ((lineIndex = model.offsetOfIndex(offset)) == -1) {
			return -1;
		} else {
			int fromCharOfs = offset - model.getLine(lineIndex).getStartOffset();

			for(int i = lineIndex; i >= 0; --i) {
				int index;
				if ((index = findInLine(model.getLine(i), text, fromCharOfs, caseSensitive, true)) >= 0) {
					return index;
				}

				fromCharOfs = -1;
			}

			return -1;
		}
	}

	private static int findInLine(TextLine line, String searchText, int fromCharOfs, boolean caseSensitive, boolean reverse) {
		// Both strings are folded the same way, so a case-insensitive search compares lowercase to
		// lowercase.
		String normalizedCurrent = normalize(line.getText3(), caseSensitive);
		String normalizedSearch = normalize(searchText, caseSensitive);
		int index;
		if (fromCharOfs >= 0) {
			index = reverse ? normalizedCurrent.lastIndexOf(normalizedSearch, fromCharOfs) : normalizedCurrent.indexOf(normalizedSearch, fromCharOfs);
		} else {
			index = reverse ? normalizedCurrent.lastIndexOf(normalizedSearch) : normalizedCurrent.indexOf(normalizedSearch);
		}

		// Converts a line-relative index to a document offset; example: line start 40 and index 3
		// give 43.
		return index < 0 ? -1 : line.getStartOffset() + index;
	}

	private static String normalize(String text, boolean caseSensitive) {
		return caseSensitive ? text : text.toLowerCase();
	}

	public SearchQuery(String text, boolean caseSensitive, boolean backward, boolean atOrigin) {
		// An empty search text is rejected, since it would match everywhere.
		Log2.check(text.length() > 0);
		this.text = text;
		this.caseSensitive = caseSensitive;
		this.backward = backward;
		this.atOrigin = atOrigin;
	}

	public void find(EditorTextArea textArea, boolean next, SearchCallback callback) {
		int docLen = textArea.getEditorDocument().getLength();
		int wrapLimit;
		int toCharOfs;
		int index;
		// The search runs backward when next equals backward: next on a backward query, or a
		// reverse step on a forward query.
		if (next == this.backward) {
			wrapLimit = docLen - 1;
			int fromCharOfs;
			if (this.atOrigin) {
				// The first search from origin starts at the document end; atOrigin is then
				// cleared, so later calls start from the caret.
				fromCharOfs = docLen;
				toCharOfs = docLen + 1;
				this.atOrigin = false;
			} else {
				Caret caret = textArea.getCaret();
				// Starting one before the selection start skips the match that is already
				// selected; example: a selection 10..13 searches from 9 and sets toCharOfs to 11.
				fromCharOfs = Math.min(caret.getDot(), caret.getMark()) - 1;
				toCharOfs = Math.min(caret.getDot(), caret.getMark()) + 1;
			}

			index = findBackward(textArea.getEditorDocument(), this.text, fromCharOfs, this.caseSensitive);
		} else {
			toCharOfs = 0;
			int fromCharOfs;
			if (this.atOrigin) {
				fromCharOfs = 0;
				wrapLimit = -1;
				this.atOrigin = false;
			} else {
				Caret caret = textArea.getCaret();
				// Starts after the selection end and records one before the selection start as the
				// wrap limit; example: selection 10..13 gives start 13 and limit 9.
				fromCharOfs = Math.max(caret.getDot(), caret.getMark());
				wrapLimit = Math.min(caret.getDot(), caret.getMark()) - 1;
			}

			index = findForward(textArea.getEditorDocument(), this.text, fromCharOfs, this.caseSensitive);
		}

		if (index >= 0) {
			this.selectMatch(textArea, index);
			return;
		}

		int wrapStart;
		if (next == this.backward) {
			// The wrap search starts from the opposite edge: docLen going backward, 0 going
			// forward.
			wrapStart = findBackward(textArea.getEditorDocument(), this.text, docLen, this.caseSensitive);
		} else {
			wrapStart = findForward(textArea.getEditorDocument(), this.text, 0, this.caseSensitive);
		}

		// a match found after wrapping must lie in the part not searched yet
		if (!Gate.inRange(toCharOfs, wrapStart, wrapLimit)) {
			callback.notFound();
			return;
		}

		// If the callback declines to wrap, nothing is selected and no not-found notice is given.
		if (!callback.confirmWrap(next)) {
			return;
		}

		this.selectMatch(textArea, wrapStart);
	}

	private void selectMatch(EditorTextArea textArea, int start) {
		int end;
		// A match must end inside the document, since its end is derived from the query text
		// length.
		Log2.check((end = start + this.text.length()) <= textArea.getEditorDocument().getLength());

		try {
			TextUI textUI = textArea.getUI();
			// Scrolls the union of the start and end rectangles into view, so the whole match
			// shows where it fits on one screen.
			textArea.scrollRectIntoView(textUI.modelToView(textArea, start).union(textUI.modelToView(textArea, end)));
		} catch (BadLocationException e) {
			throw new SyncException();
		}

		textArea.requestFocusInWindow();
		// The selection is applied on a later event-queue turn, after the focus request has been
		// made.
		SwingUtilities.invokeLater(new SelectRangeTask(this, textArea, start, end));
	}
}
