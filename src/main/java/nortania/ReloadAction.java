package nortania;

final class ReloadAction extends BaseAction {

    /**
     * Next button: checks the current step and moves on to the next one.
     */
    @Override
    public final void perform() {
        panel.onNext();
    }

    ReloadAction(SyncPanel2 reference) {
    	// Not null-checked; a null reference only fails when perform runs.
    	panel = reference;
    }

    /**
     * The wizard this action belongs to.
     */
    private SyncPanel2 panel;
}
