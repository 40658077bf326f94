package nortania;

import java.awt.Component;

/**
 * Measures one size of a component.
 */
interface SizeMeasure {
	/**
	 * Returns one size of the component; the shown implementations read its preferred size.
	 */
	int measure(Component component);
}
