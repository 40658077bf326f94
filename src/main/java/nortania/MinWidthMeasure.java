/*
 * Measures a component by the width of its minimum size; toString names the measure.
 */
package nortania;

import java.awt.Component;

final class MinWidthMeasure
        implements SizeMeasure {
    @Override
    public final String toString() {
        return "minWidth";
    }

    public final int measure(final Component c) {
        return c.getMinimumSize().width;
    }
}
