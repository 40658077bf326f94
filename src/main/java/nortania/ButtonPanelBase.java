package nortania;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * Dialog content built once from a button bar and the panel around it. The buttons are created
 * first and get mnemonics; with the option enabled, the plain letter of a button's mnemonic
 * triggers it too.
 */
public abstract class ButtonPanelBase extends AbstractDialog {

	private final MnemonicBinder mnemonicBinder = new MnemonicBinder();

	private boolean optionEnabled;

	private JButton defaultButton;

	private JComponent content;

	/**
	 * Adds the buttons to the bar and returns the default button, or null. Buttons that are also
	 * passed to the event sink get mnemonics.
	 */
	protected abstract JButton createButton(ButtonBar bar, EventSink eventSink);

	protected abstract JComponent createContent(ButtonBar bar, DialogSpaces spaces);

	@Override
	public final JComponent createContent() {
		// Fails until initContent has built the content.
		return (JComponent) Log2.checkNotNull(content, "initContent not called");
	}

	@Override
	protected void initContent() {
		final ButtonBar bar = new ButtonBar();
		final EventSink eventSink = EventSink.create();
		defaultButton = createButton(bar, eventSink);
		eventSink.apply();
		content = createContent(bar, DialogSpaces.getInstance());
		if (optionEnabled) {
			mnemonicBinder.bindMnemonics(content);
		}
	}

	@Override
	public final JButton getDefaultButton() {
		return defaultButton;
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
