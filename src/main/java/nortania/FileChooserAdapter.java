package nortania;

import javax.swing.JComponent;
import javax.swing.JFileChooser;

/**
 * Wraps a file chooser as the adapter's component.
 */
final class FileChooserAdapter extends ComponentAdapter {
	
	private JFileChooser chooser;

	FileChooserAdapter(JFileChooser chooser) {
		super();
		this.chooser = chooser;
	}

	@Override
	public final JComponent getComponent() {
		return this.chooser;
	}

	@Override
	protected final void installListeners() {
		// Converts chooser button commands into adapter results.
		this.chooser.addActionListener(new ChooserActionListener(this));
	}

}
