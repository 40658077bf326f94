/*
 * Panel for editing TextViewSettings through a tab-size slider and two checkboxes. loadSettings
 * copies a settings object into the controls and storeSettings copies the controls back, so the
 * object changes only when storeSettings is called. createPanel places the controls in a grid, and
 * storeLayout registers them with an EventSink. The same three controls live for the whole panel,
 * so the controls shown by createPanel keep their state between loadSettings and storeSettings.
 */
package nortania;

import javax.swing.JComponent;

public class TextViewSettingsPanel
{
	private final TabSizeSetting tabSizeSlider = new TabSizeSetting("Tab Size");
	private final CheckBoxToggle showWhitespacesBox = new CheckBoxToggle("Show whitespaces");
	private final CheckBoxToggle showLineNumbersBox = new CheckBoxToggle("Show line numbers");

	public final void loadSettings(TextViewSettings ts)
	{
		if (ts == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}

		// setTabSize clamps to 1..16 again, the same range TextViewSettings already keeps.
		tabSizeSlider.setTabSize(ts.getTabSize());

		showWhitespacesBox.setSelected(ts.isShowWhitespaces());
		showLineNumbersBox.setSelected(ts.isShowLineNumbers());
	}

	public final void storeSettings(TextViewSettings ts)
	{
		if (ts == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}

		ts.setTabSize(tabSizeSlider.getTabSize());

		ts.setShowWhitespaces(showWhitespacesBox.isSelected());
		ts.setShowLineNumbers(showLineNumbersBox.isSelected());
	}

	public final JComponent createPanel()
	{
		GridBagBuilder builder = new GridBagBuilder();

		// Two content columns follow the first across a gap, giving the checkboxes room to span to
		// the right.
		builder.addColumn();
		builder.addColumnGap();

		builder.addColumn();
		builder.addColumn();

		// Five rows alternate content and gaps, leaving one content row each for the slider and
		// the two checkboxes.
		builder.addRow();
		builder.addRowGap();
		builder.addRow();
		builder.addRowGap();
		builder.addRow();

		//
		// tab size
		//

		builder.add(tabSizeSlider, 0, 0);

		//
		// checkboxes
		//

		builder.add(showWhitespacesBox.getSecondaryPanel(), 2, 0, 1, 4, true, true, true, false);
		// Uses the same placement as the whitespace box, one content row further down past the
		// gap.
		builder.add(showLineNumbersBox.getSecondaryPanel(), 4, 0, 1, 4, true, true, true, false);

		JComponent component = builder.build();
		if (component == null) {
			throw new IllegalStateException("@NotNull method must not return null");
		}

		return component;
	}

	public final void storeLayout(EventSink sink)
	{
		if (sink == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}

		// Registers the same controls that createPanel places, so both methods must change
		// together.
		tabSizeSlider.layoutInto(sink);

		showWhitespacesBox.attach(sink);
		showLineNumbersBox.attach(sink);
	}
}
