/*
 * Wraps a configurable component in a fixed-size settings dialog whose button bar carries one
 * extra checkbox. createContentPanel lets the component lay itself out through an EventSink that
 * already holds the checkbox, then shows the component's own panel. OK applies the component's
 * changes, then hands it the checkbox state before closing. Cancel closes and resets the
 * component.
 */
package nortania;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;

/**
 * Dialog around a configurable component with an extra checkbox in the button bar; it cannot be
 * resized.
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
		this.optionBox = new JCheckBox(UiStrings.getMakeDefault());

		setTitle("Settings");

		setResizable(false);
	}

	@Override
	public final void cancel()
	{
		super.cancel();
		owner.reset();
	}

	@Override
	protected final JComponent createContentPanel()
	{
		EventSink sink = EventSink.create();
		sink.addButton(optionBox);

		// The checkbox is added to the sink before the component lays out, and sink.apply runs
		// only after layout.
		owner.layout(sink);
		sink.apply();

		JComponent component = owner.getComponent();
		if (component == null) {
			throw new IllegalStateException("@NotNull method must not return null");
		}

		return component;
	}

	@Override
	protected final void okPerformed()
	{
		boolean option = optionBox.isSelected();

		owner.apply();
		owner.setOption(option);

		super.okPerformed();
	}

	@Override
	protected final JButton createButtons(ButtonBar configs)
	{
		configs.addCheckBox(optionBox);
		return super.createButtons(configs);
	}
}
