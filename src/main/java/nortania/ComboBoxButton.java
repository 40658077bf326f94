/*
 * Arrow button of a combo box that ComboButtonUI paints from the combo box, list, renderer pane
 * and icon exposed by the getters. In rollover mode it is transparent and only the arrow is drawn;
 * otherwise the selected value is painted beside the arrow.
 */
package nortania;

import java.awt.Insets;

import javax.swing.CellRendererPane;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.UIManager;

final class ComboBoxButton extends JButton {
    
    private final JComboBox comboBox;
    private final JList listBox;
    private final CellRendererPane rendererPane;
    private final Icon arrowIcon;
    private boolean rollover;
    
    public ComboBoxButton(
            final JComboBox comboBox, final Icon i, final boolean rollover,
            final CellRendererPane rendererPane, final JList listBox) {
        super("");
        // Installed first so every later state change goes through ArmingButtonModel.
        setModel(new ArmingButtonModel(this));
        this.comboBox = comboBox;
        this.arrowIcon = i;
        this.rendererPane = rendererPane;
        this.listBox = listBox;
        setRollover(rollover);

        // Runs the override below, which needs comboBox to be assigned already.
        setEnabled(comboBox.isEnabled());

        // Example: rollover gives m = 0 and margins (-2, 1, -2, 3); otherwise m = 2 gives (0, 3,
        // 0, 5).
        int m = rollover ? 0 : 2;
        setMargin(new Insets(m - 2, m + 1, m - 2, m + 3));

        // Overrides the focusable value that setRollover just set, so the button starts
        // unfocusable in both modes.
        setFocusable(false);
        setUI(ComboButtonUI.createUI(this));
    }
    
    @Override
    public final void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);

        // Enabled colors follow the combo box; disabled colors come from the ComboBox UIManager
        // keys.
        if (enabled) {
            setBackground(comboBox.getBackground());
            setForeground(comboBox.getForeground());
        }
        else {
            setBackground(
                UIManager.getColor("ComboBox.disabledBackground"));
            setForeground(
                UIManager.getColor("ComboBox.disabledForeground"));
        }
    }

    public final JList getListBox() {
        return listBox;
    }

    public final CellRendererPane getRendererPane() {
        return rendererPane;
    }

    public final JComboBox getComboBox() {
        return comboBox;
    }

    public final Icon getArrowIcon() {
        return arrowIcon;
    }
    
    public final boolean isRollover() {
        return rollover;
    }
    
    public final void setRollover(final boolean rollover) {
        this.rollover = rollover;
        // Rollover mode makes the button transparent and unfocusable and turns on rollover
        // tracking; leaving rollover mode reverses all three.
        setFocusable(!rollover);
        setOpaque(!rollover);
        setRolloverEnabled(rollover);
    }
}
