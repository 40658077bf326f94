package nortania;

/**
 * Told when the value of an option editor has changed; the editor itself is passed along.
 */
public interface ValueListener2 {
	/**
	 * Called after the change, so source already holds the new value.
	 */
	void onValue(PanelProvider source);
}
