package nortania;

final class CancelAction extends BaseAction {

    /**
     * Close button: closes the wizard the way Escape does.
     */
    @Override
    public final void perform() {
        // Delegates to the wizard, so both paths close it the same way.
        panel.cancel();
    }

    CancelAction(SyncPanel2 reference) {
    	panel = reference;
    }

    /**
     * The wizard this action belongs to.
     */
    private SyncPanel2 panel;
}
