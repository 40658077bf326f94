/*
 * Turns a JFileChooser's approve and cancel commands into closing the adapter dialog with result
 * code 2 or 1.
 */
package nortania;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

final class ChooserActionListener implements ActionListener {

	private FileChooserAdapter adapter;

	ChooserActionListener(FileChooserAdapter adapter) {
		this.adapter = adapter;
	}

	public final void actionPerformed(ActionEvent event) {
		String command = event.getActionCommand();

		// equalsNullSafe tolerates a null command; any command other than approve or cancel is
		// ignored.
		if (Comparisons.equalsNullSafe(JFileChooser.APPROVE_SELECTION, command)) {
			this.adapter.closeWithResult(2);
		}
		else if (Comparisons.equalsNullSafe(JFileChooser.CANCEL_SELECTION,
				command)) {
			this.adapter.closeWithResult(1);
		}
	}

}
