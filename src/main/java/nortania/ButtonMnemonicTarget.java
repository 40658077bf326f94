package nortania;

import javax.swing.AbstractButton;

/**
 * Creates adapters for buttons.
 */
final class ButtonMnemonicTarget extends MnemonicTarget {
	
	/**
	 * The implemented button.
	 */
	private final AbstractButton button;

	/**
	 * Creates a mnemonic target for a button.
	 *
	 * @param button the observed button
	 * @return the new instance or {@code null} if the label is {@code null}
	 * 		or blank.
	 */
	public static MnemonicTarget create(AbstractButton button) {
		// Null or blank text yields no target; EventSink ignores null items.
		final String label = button.getText();
		if (Strings.isBlank(label))
			return null;

		return new ButtonMnemonicTarget(label, button);
	}

	/**
	 * Constructs a new button-mnemonic target for the specified button and
	 * its label.
	 */
	private ButtonMnemonicTarget(String label, AbstractButton button) {
		super(label);

		this.button = button;
	}

	@Override
	public final int getMnemonic() {
		return button.getMnemonic();
	}

	@Override
	public final void setMnemonic(char mnemonic, int position) {
		// Sets the key and underlines the character at that index of the button text.
		this.button.setMnemonic(mnemonic);
		this.button.setDisplayedMnemonicIndex(position);
	}
}
