/*
 * Wraps a JFileChooser as dialog content; initContent attaches a ChooserActionListener so the
 * chooser's approve and cancel buttons close this dialog.
 */
package nortania;

import javax.swing.JComponent;
import javax.swing.JFileChooser;

final class FileChooserAdapter extends AbstractDialog {
	
	private JFileChooser chooser;

	FileChooserAdapter(JFileChooser chooser) {
		super();
		this.chooser = chooser;
	}

	@Override
	public final JComponent createContent() {
		// The chooser itself is the content.
		return this.chooser;
	}

	@Override
	protected final void initContent() {
		this.chooser.addActionListener(new ChooserActionListener(this));
	}

}
