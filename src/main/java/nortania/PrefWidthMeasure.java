/*
 * Measures a component by the width of its preferred size; toString names this measure
 * "prefWidth".
 */
package nortania;

import java.awt.Component;
import java.awt.Dimension;

final class PrefWidthMeasure implements SizeMeasure {

	public String toString() {
		return "prefWidth";
	}

	public int measure(Component component) {
		Dimension size = component.getPreferredSize();
		return size.width;
	}
}
