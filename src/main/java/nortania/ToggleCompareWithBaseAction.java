/*
 * Menu toggle for compare-with-base that stays in step with the CompareSettings3 flag in both
 * directions.
 */
package nortania;

public final class ToggleCompareWithBaseAction extends BaseAction implements FlagListener {
    private final Refreshable2 refreshable;
    private final CompareSettings3 settings;

    public ToggleCompareWithBaseAction(Refreshable2 view, CompareSettings3 options) {
        this.refreshable = (Refreshable2) Log2.checkNotNull(view);
        this.settings = (CompareSettings3) Log2.checkNotNull(options);
        this.makeSelectable(true);
        // Starts from the flag's current value and listens to it, so changes made elsewhere, such
        // as through CompareWithBaseOptions, update the selection.
        this.setSelected(options.getCompareWithBaseOption().getValue());
        options.getCompareWithBaseOption().addListener(this);
    }

    @Override
    public final void perform() {
        // Flips the stored flag and then refreshes the view so it shows the new mode.
        this.settings.getCompareWithBaseOption().setValue(!this.settings.getCompareWithBaseOption().getValue());
        this.refreshable.refresh();
    }

    public final void onChanged(ObservableFlag input) {
        this.setSelected(this.settings.getCompareWithBaseOption().getValue());
    }
}
