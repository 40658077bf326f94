package nortania;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;

/**
 * Dialog around a configurable component with an extra checkbox in the button bar; OK stays
 * disabled until enabled elsewhere.
 */
final class ConfigCheckBoxDialog extends NextButtonPage
{
	private final ConfigurableComponent owner;
	private final JCheckBox optionBox;

	public ConfigCheckBoxDialog(ConfigurableComponent owner)
	{
		if (owner == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}

		this.owner = owner;
		this.optionBox = new JCheckBox(UiStrings.getOptionText());

		setTitle("Settings");

		setEnabledState(false);
	}

	@Override
	protected final void onCancel()
	{
		super.onCancel();
		// Lets the component undo unapplied edits when the dialog is cancelled.
		owner.reset();
	}

	@Override
	protected final JComponent createContent()
	{
		EventSink sink = EventSink.create();
		sink.attach(optionBox);

		owner.layout(sink);
		sink.flush();

		JComponent component = owner.getComponent();
		if (component == null) {
			throw new IllegalStateException("@NotNull method must not return null");
		}

		return component;
	}

	@Override
	protected final void onOk()
	{
		// The checkbox state is read before apply so it is taken as the user left it; the option
		// is set only after the component applied its values.
		boolean option = optionBox.isSelected();

		owner.apply();
		owner.setOption(option);

		super.onOk();
	}

	@Override
	protected final JButton createButtons(ButtonBar configs)
	{
		configs.addCheckBox(optionBox);
		return super.createButtons(configs);
	}
}
