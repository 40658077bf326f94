/*
 * Wraps one JCheckBox as a ToggleBase. The box is exposed as the secondary panel, its model's item
 * events are forwarded to fireChanged, and enabled-state changes are pushed onto the box.
 */
package nortania;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

public final class CheckBoxToggle extends ToggleBase {
    private final JCheckBox checkBox;

    public CheckBoxToggle(String label) {
        this.checkBox = new JCheckBox(label);
        // Listening on the model means every selection change, including those made through
        // setSelected, reaches fireChanged.
        this.checkBox.getModel().addItemListener(new CheckBoxItemListener(this));
    }

    public final JComponent getPrimaryPanel() {
        // No primary panel; the check box itself is exposed as the secondary panel.
        return null;
    }

    public final JComponent getSecondaryPanel() {
        JCheckBox jCheckBox = this.checkBox;
        if (jCheckBox == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        }
        return jCheckBox;
    }

    @Override
    protected final void onEnabledChanged() {
        this.checkBox.setEnabled(isEnabledState());
    }

    public final void attach(EventSink sink) {
        if (sink != null) {
            // Hands the check box to the sink; a null sink is rejected with
            // IllegalArgumentException instead.
            sink.addButton(this.checkBox);
            return;
        }
        throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    public final boolean isSelected() {
        return this.checkBox.isSelected();
    }

    public final void setSelected(boolean selected) {
        this.checkBox.setSelected(selected);
    }
}
