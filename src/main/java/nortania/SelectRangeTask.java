/*
 * Runnable that selects start..end in the editor: setting the caret at start and then moving it to
 * end leaves the mark at start and the dot at end. The query argument is not stored.
 */
package nortania;

final class SelectRangeTask implements Runnable {
	private EditorTextArea editor;
	private int start;
	private int end;

	SelectRangeTask(SearchQuery query, EditorTextArea editor, int start, int end) {
		this.editor = editor;
		this.start = start;
		this.end = end;
	}

	public final void run() {
		this.editor.setCaretPosition(this.start);
		this.editor.moveCaretPosition(this.end);
	}
}
