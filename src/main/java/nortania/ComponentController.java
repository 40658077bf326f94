package nortania;

import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Scrollable, read-only view of a longer text, such as the license agreement.
 */
public final class ComponentController extends JScrollPane {

	public ComponentController(String text) {
		JTextArea textArea = new JTextArea(text);
		textArea.setEditable(false);
		// Wrapping at word boundaries keeps long paragraphs within the width without horizontal
		// scrolling.
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		// The text is shown from its beginning.
		textArea.setCaretPosition(0);
		setViewportView(textArea);
		setPreferredSize(new Dimension(500, 300));
	}
}
