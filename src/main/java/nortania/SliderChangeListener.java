/*
 * Forwards each change event of the tab size slider to TabSizeSetting.fireChanged; the event
 * itself is dropped.
 */
package nortania;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class SliderChangeListener implements ChangeListener
{
	private TabSizeSetting owner;

	SliderChangeListener(TabSizeSetting owner)
	{
		this.owner = owner;
	}

	public final void stateChanged(ChangeEvent event)
	{
		owner.fireChanged();
	}
}
