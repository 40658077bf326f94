/*
 * Runs a task once nothing holds a lock on it. lock and unlock count the holders. tryRun runs the
 * task at once when the count is zero and otherwise marks a run as pending. The unlock that brings
 * the count back to zero runs the pending task. All of this state is changed under the object's
 * monitor.
 */
package nortania;

public class ReferenceCountedAction {

	private final Runnable task;

	private int lockCount;
	private boolean pending;

	public ReferenceCountedAction() {
		this(null);
	}
	
	public ReferenceCountedAction(final Runnable task) {
		this.task = task;
	}

	public final synchronized boolean tryRun() {
		if (lockCount == 0) {
			runAndRelease();
			return true;
		}
		pending = true;
		return false;
	}

	private synchronized boolean isPending() {
		return pending;
	}

	public final synchronized void lock() {
		lockCount++;
	}

	public final synchronized boolean unlock() {

		if (!decrement()) {
			return false;
		}

		if (isPending()) {
			runAndRelease();
		}
		return true;
	}

	protected void execute() {
		if (task != null) {
			task.run();
		}
	}

	/**
	 * Returns whether the count has reached zero. Called with a count of zero, it logs an error
	 * and returns true without going negative.
	 */
	private boolean decrement() {
		if (lockCount == 0) {
			Log2.logError("Lock too much opened!");
			return true;
		}

		lockCount--;

		return lockCount <= 0;
	}

	/**
	 * Holds a lock while the task runs, so a tryRun from inside execute only marks the run as
	 * pending. The finally block then clears pending again.
	 */
	private void runAndRelease() {

		lock();
		try {
			execute();
		} finally {
			decrement();
			pending = false;
		}
	}

}
