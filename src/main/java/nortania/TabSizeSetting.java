/*
 * Editor input for a tab width from 1 to 16, shown as a slider that starts at 4, snaps to whole
 * values and labels the even values up to 16.
 */
package nortania;

import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSlider;

public final class TabSizeSetting extends Editor
{
	public TabSizeSetting(String title)
	{
		super(title);
	}

	@Override
	protected final JComponent createInputComponent()
	{
		// The range 1..16 matches the clamp in setTabSize and in TextViewSettings.
		JSlider slider = new JSlider(JSlider.HORIZONTAL, 1, 16, 4);

		slider.setMinorTickSpacing(1);
		slider.setMajorTickSpacing(2);
		slider.setSnapToTicks(true);
		slider.setPaintTicks(true);
		slider.setLabelTable(createLabels());
		slider.setPaintLabels(true);

		slider.addChangeListener(new SliderChangeListener(this));

		setLabelTarget(slider);
		return slider;
	}

	public final int getTabSize()
	{
		// The cast assumes getSecondaryPanel returns the slider built in createInputComponent.
		return ((JSlider) getSecondaryPanel()).getValue();
	}

	public final void setTabSize(int tabSize)
	{
		((JSlider) getSecondaryPanel()).setValue(Gate.clamp(1, tabSize, 16));
	}

	private Hashtable createLabels()
	{
		Hashtable labels = new Hashtable();

		// Math.max(2, 1) is 2, so the loop labels 2, 4, ... 14, and the call below adds the last
		// value, 16.
		for (int i = Math.max(2, 1); i < 16; i += 2) {
			addLabel(i, labels);
		}

		addLabel(16, labels);
		return labels;
	}

	private static void addLabel(int size, Hashtable labels)
	{
		JLabel label = new JLabel(String.valueOf(size));
		label.setFont(IconSheet.getSmallFont());

		// Keys are Integer values, as JSlider looks labels up by slider value.
		labels.put(new Integer(size), label);
	}
}
