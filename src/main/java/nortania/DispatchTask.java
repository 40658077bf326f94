/*
 * Runnable queued by SwingDispatcher that revalidates one changed item through
 * Controller.validateItem, using it as the source item.
 */
package nortania;

final class DispatchTask implements Runnable {
		
	private PanelProvider item;

	private SwingDispatcher dispatcher;

	DispatchTask(SwingDispatcher dispatcher, PanelProvider item) {
		this.dispatcher = dispatcher;
		this.item = item;
	}
	
	public final void run() {
		this.dispatcher.owner.validateItem((ToggleBase) this.item);
	}
	
}
