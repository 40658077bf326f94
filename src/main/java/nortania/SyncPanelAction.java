package nortania;

final class SyncPanelAction extends BaseAction {

    @Override
    public final void perform() {
        // Back button: goNext moves to the previous step.
        panel.goNext();
    }

    /**
     * Constructor.
     */
    SyncPanelAction(SyncPanel2 reference) {
    	panel = reference;
    }
    
    /**
     * The wizard this action belongs to.
     */
    private SyncPanel2 panel;
}
