/*
 * Measures a component by the height of its minimum size; toString names the measure.
 */
package nortania;

import java.awt.Component;

final class MinHeightMeasure
        implements SizeMeasure {
    @Override
    public final String toString() {
        return "minHeight";
    }

    public final int measure(final Component c) {
        return c.getMinimumSize().height;
    }
}
