package nortania;

import javax.swing.text.BadLocationException;

/**
 * Carries out text changes on behalf of a SearchDocument.
 */
public interface DocumentEditor2 {
	void insert(SearchDocument document, int offset, String text) throws BadLocationException;

	void remove(SearchDocument document, int offset, int length) throws BadLocationException;
}
