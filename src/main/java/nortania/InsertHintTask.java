/*
 * Second step of accepting a completion, run later on the event thread: replaces the current
 * selection in the text component with the chosen hint.
 */
package nortania;

import javax.swing.text.JTextComponent;

final class InsertHintTask implements Runnable {
	private JTextComponent target;
	private String hint;

	InsertHintTask(PathAutoCompletion completion, JTextComponent component, String text) {
		target = component;
		hint = text;
	}

	public final void run() {
		target.replaceSelection(hint);
	}
}
