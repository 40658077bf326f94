/*
 * Measures a component by the height of its preferred size; toString names this measure
 * "prefHeight".
 */
package nortania;

import java.awt.Component;
import java.awt.Dimension;

final class PrefHeightMeasure implements SizeMeasure {

	public String toString() {
		return "prefHeight";
	}

	public int measure(Component component) {
		Dimension size = component.getPreferredSize();
		return size.height;
	}
}
