/*
 * Settings component contract: lay out, expose its panel, reset, apply, option flag.
 */
package nortania;

import javax.swing.JComponent;

public interface ConfigurableComponent
{
	void layout(EventSink sink);
	JComponent getComponent();

	void reset();
	void apply();

	void setOption(boolean option);
}
