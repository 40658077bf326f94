/*
 * Renders list cells with a default JList renderer's component, keeping its selection and focus
 * styling. Its icon and text are replaced with what the subclass returns for the element. A
 * component that is not a JLabel is returned unchanged.
 */
package nortania;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public abstract class TextCellRenderer implements ListCellRenderer {

    protected abstract String getLabelText(Object element);

    /**
     * Returning null, the default, clears any icon the default renderer set.
     */
    protected Icon getLabelIcon(Object element) {
        return null;
    }

    public Component getListCellRendererComponent(JList list, Object element,
            int index, boolean isSelected, boolean cellHasFocus) {
        Component result = this.defaultRenderer.getListCellRendererComponent(
                list, element, index, isSelected, cellHasFocus);
        if (result instanceof JLabel) {
            final JLabel label = (JLabel) result;
            label.setIcon(this.getLabelIcon(element));
            label.setText(this.getLabelText(element));
        }
        return result;
    }

    private final ListCellRenderer defaultRenderer;

    {
        // Taken from a new JList, so it is that list's default cell renderer under the current
        // look and feel.
        this.defaultRenderer = new JList().getCellRenderer();
    }

}
