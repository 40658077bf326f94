package nortania;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * Dialog content built once from a button bar and the panel around it. The buttons are created
 * first and get mnemonics; with the option enabled, the plain letter of a button's mnemonic
 * triggers it too.
 */
public abstract class ButtonPanelBase extends DialogPanel2 {

	private final MnemonicBinder mnemonicBinder = new MnemonicBinder();

	private boolean optionEnabled;

	/**
	 * Adds the buttons to the bar and returns the default button, or null. Buttons that are also
	 * passed to the event sink get mnemonics.
	 */
	protected abstract JButton createButton(ButtonBar bar, EventSink eventSink);

	protected abstract JComponent createContent(ButtonBar bar, DialogSpaces spaces);

	@Override
	protected final JButton createButtons(ButtonBar bar) {
		// A new sink for each build; buttons not given to it get no mnemonic.
		final EventSink eventSink = EventSink.create();
		final JButton defaultButton = createButton(bar, eventSink);
		// Applied only after all buttons exist, so the mnemonics are chosen across the whole set.
		eventSink.apply();
		return defaultButton;
	}

	@Override
	protected final JComponent buildPanel(ButtonBar bar, DialogSpaces spaces) {
		final JComponent content = createContent(bar, spaces);
		// The flag is read when the content is built; changing it later does not affect this
		// content.
		if (optionEnabled) {
			mnemonicBinder.bindMnemonics(content);
		}
		return content;
	}

	/**
	 * Whether the plain mnemonic letters trigger the buttons; takes effect when the content is
	 * built.
	 */
	protected final void setOptionEnabled(boolean enabled) {
		optionEnabled = enabled;
	}

	/**
	 * A button with the given text that closes the dialog with the given result code.
	 */
	protected final JButton createNamedButton(String text, int code, ButtonAlignment alignment,
			ButtonBar bar, EventSink eventSink) {
		return createButtonFor(new ActionHandler(this, text, code), alignment, bar, eventSink);
	}

	/**
	 * A button for the action; with a null event sink it gets neither a mnemonic nor a key.
	 */
	protected final JButton createButtonFor(BaseAction action, ButtonAlignment alignment,
			ButtonBar bar, EventSink eventSink) {
		return mnemonicBinder.addButton(action, alignment, bar, eventSink);
	}
}
