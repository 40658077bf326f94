package nortania;

import javax.swing.JLabel;

/**
 * Creates targets for any kind of labels.
 */
final class LabelMnemonicTarget extends MnemonicTarget {

	/**
	 * The label that shall have a mnemonic,
	 */
	private final JLabel label;

	/**
	 * Creates a {@code MnemonicTarget} for a label.
	 *
	 * @param label the observed label
	 * @return the new instance or {@code null} if the label's text
	 * 		 is {@code null} or blank.
	 */
	public static MnemonicTarget create(JLabel label) {
		// Null or blank text yields no target; EventSink ignores null items.
		final String text = label.getText();
		if (Strings.isBlank(text))
			return null;
		
		return new LabelMnemonicTarget(text, label);
	}

	/**
	 * Constructs a new mnemonic adapter instance for common labels.
	 */
	private LabelMnemonicTarget(String labelText, JLabel label) {
		super(labelText);

		this.label = label;
	}

	@Override
	public final int getMnemonic() {
		// Returns 0 when no mnemonic is set, which EventSink treats as unassigned.
		return label.getDisplayedMnemonic();
	}

	@Override
	public final void setMnemonic(char mnemonic, int position) {
		// JLabel only displays the mnemonic; its key moves focus to the label's labelFor
		// component.
		this.label.setDisplayedMnemonic(mnemonic);
		this.label.setDisplayedMnemonicIndex(position);
	}
}
