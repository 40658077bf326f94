package nortania;

/** Interface implemented by classes that get called when a merge is done */
interface MergeListener {
	/**
	 * Called on the event thread after a merge result is shown.
	 */
	public void onDone();
}
