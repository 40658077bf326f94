package nortania;

/**
 * Forwards results from the preview thread to the enable model.
 */
final class PreviewChangeDispatcher implements PacketConsumer {

	final DependentEnableModel enableModel;

    public PreviewChangeDispatcher(DependentEnableModel enableModel) {
        this.enableModel = enableModel;
    }

    /**
     * Passes the given value to the enable model on the event thread.
     *
     * @param c change
     */
	public final void accept(final PathName c) {
		SwingThreads.runOnEdt(new Runnable() {
			public final void run() {
				// The enable model is only changed on the event thread because it drives Swing
				// actions.
				enableModel.setCriteria(c);
			}
		});
	}
}
