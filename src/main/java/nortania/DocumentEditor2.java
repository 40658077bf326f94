package nortania;

import javax.swing.text.BadLocationException;

/**
 * Carries out text changes on behalf of a Document2.
 */
public interface DocumentEditor2 {
	void insert(Document2 document, int offset, String text) throws BadLocationException;

	void remove(Document2 document, int offset, int length) throws BadLocationException;
}
