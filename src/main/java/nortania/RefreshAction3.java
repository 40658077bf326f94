package nortania;

final class RefreshAction3 extends BaseAction {

    /**
     * Finish button: checks the current step and closes the wizard.
     */
    @Override
    public final void perform() {
        panel.onFinish();
    }

    RefreshAction3(SyncPanel2 reference) {
    	// Not null-checked; a null reference only fails when perform runs.
    	panel = reference;
    }

    /**
     * The wizard this action belongs to.
     */
    private SyncPanel2 panel;
}
