package nortania;

/**
 * Moves the caret of a compare pane to a change, and finds the change a line belongs to.
 */
public final class TextWrapper {

	private TextWrapper() {
	}

	/**
	 * Scrolls the pane to the span and places the caret there; with focus, the pane's editor also
	 * asks for the keyboard focus.
	 */
	public static void selectAndFocus(CodeViewport pane, LineSpan span, boolean focus) {
		pane.scrollToRegion(span);
		if (focus) {
			pane.getEditor().requestFocusInWindow();
		}
	}

	/**
	 * Selects the first change of the pane; a pane without changes keeps its caret.
	 */
	public static void selectReplacement(CodeViewport pane, boolean focus) {
		// The syntax model must be a NodeFilter2, or this cast fails.
		final NodeFilter2 filter = (NodeFilter2) pane.getSyntaxModel();
		final NodeRange range = TreeSynchronizer.firstRange(pane.getDocumentModel().getRoot(), filter);
		if (range != null) {
			selectAndFocus(pane, filter.createOperation(range), focus);
		}
	}

	/**
	 * Returns the node the line belongs to, or null when the line has no attached node or its
	 * node is one the document's filter skips (an equal block), so there is no change at the line.
	 */
	public static NodeBase findReplacement(EditorTextArea editor, TextLine line) {
		final Marker marker = line.getHeight();
		// Also true for a line without a marker, since instanceof is false for null.
		if (!(marker instanceof NodeBase)) {
			return null;
		}
		final NodeBase node = (NodeBase) marker;
		// A node without a resolver counts as no change.
		if (node.getResolver() == null) {
			return null;
		}
		final LineSource3 source = editor.getEditorDocument().getLineSource();
		// Any line is skipped when the source is not a filter.
		if (!(source instanceof NodeFilter2) || ((NodeFilter2) source).isApplicable(node)) {
			return null;
		}
		return node;
	}
}
