package nortania;

import javax.swing.JComponent;

/**
 * Styles components like table cell renderer components.
 */
public interface ComponentStyler {

    /**
     * Styles the given component to look like a table cell renderer component.
     */
    void styleComponent(JComponent component, boolean enabled, boolean isSelected, boolean leadCell, boolean editable,
        boolean hasFocus, boolean useStripes);
}
