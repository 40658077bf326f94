package nortania;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/** A label whose text may be set from any thread; the label itself is updated by a delayed task.
 */
public class TextLabel implements LabelItem {

    /**
     * Fields are package-visible so LabelRefreshTask can read them under this object's lock.
     */
    JLabel label;
    private DelayedTask refreshTimer;
    String pendingText;
    Icon icon;

    public static TextLabel create(String text, JLabel label) {
        // The label is centred and sized to fit its first text.
        label.setHorizontalAlignment(SwingConstants.CENTER);
        ComponentUtils.fitLabelText(label, text);
        return new TextLabel(label);
    }

    private TextLabel(JLabel component) {
        this.label = component;
        this.refreshTimer = new LabelRefreshTask(this, 100, false);
    }

    /**
     * May be called from any thread; the label changes on the next tick.
     */
    public final void setText(String text) {
        synchronized (this) {
            pendingText = text;
        }
        refreshTimer.trigger();
    }

    public final JComponent getComponent() {
        return label;
    }

    /**
     * Leaves label and timer null, so setText on such an instance fails.
     */
    public TextLabel() {
    }

}
