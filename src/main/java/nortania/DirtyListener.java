/*
 * Forwards an editor change notification to the dirty tracker, so that save enablement is
 * recomputed, and then notifies the merge listener.
 */
package nortania;

final class DirtyListener implements Refreshable3 {
	private MergeListener listener;
	private DirtyTracker dirtyTracker;

	DirtyListener(DirtyTracker dirtyTracker, MergeListener listener) {
		this.dirtyTracker = dirtyTracker;
		this.listener = listener;
	}

	public final void refresh3() {
		dirtyTracker.updateEnabled();
		listener.onDone();
	}
}
