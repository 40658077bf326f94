/*
 * Runs on the event thread and asks the owning panel's update scheduler to try a refresh.
 */
package nortania;

final class NotifyTask implements Runnable {
	private ChangeDispatcher dispatcher;

	NotifyTask(ChangeDispatcher changes) {
		dispatcher = changes;
	}

	public final void run() {
		this.dispatcher.panel.updateScheduler.tryRun();
	}
}
