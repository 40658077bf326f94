/*
 * Status label showing the last value of a SortedValueMap keyed by level, or the default text when
 * that value is null. setValue stores the text under the object's lock and leaves the label update
 * to a delayed task, while setValueAndRefresh stores it and updates the label at once on the
 * calling thread. Both paths read the map through refreshLabel under the same lock.
 */
package nortania;

import javax.swing.JComponent;
import javax.swing.JLabel;

final class TimedTextStatus implements StatusItem {

    private final SortedValueMap textModel = new SortedValueMap();
    private final JLabel label = new TruncatingLabel();
    private final DelayedTask refreshTimer;
    private final String defaultText;

    public TimedTextStatus(String defaultText) {
        this.defaultText = (String) Log2.checkNotNull((Object) defaultText);
        ToolBarPanelBuilder.applyToolbarFont(label);
        // The label shows the default text from the start, before any level has a value.
        refreshLabel();
        ComponentUtils.fixSize(label);
        this.refreshTimer = new StatusRefreshTask(this, 100, false);
    }

    @Override
    public final JComponent getComponent() {
        return label;
    }

    @Override
    public final void setValue(Comparable level, String text) {
        synchronized (this) {
            this.textModel.put(level, text);
        }
        this.refreshTimer.trigger();
    }

    @Override
    public final void setValueAndRefresh(Comparable index, String text) {
        synchronized (this) {
            this.textModel.put(index, text);
        }
        this.refreshLabel();
    }

    final void refreshLabel() {
        String text;
        synchronized (this) {
            text = (String) this.textModel.lastValue();
            // A null result, whether the map is empty or holds a null text, falls back to the
            // default text.
            if (text == null) {
                text = this.defaultText;
            }
        }
        this.label.setText(text);
    }

}
