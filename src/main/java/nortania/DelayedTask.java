package nortania;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Implements debouncing: a burst of {@linkplain #trigger() triggers} results
 * in one delayed {@linkplain #execute() execution} on the EDT.
 * <p/>
 * To ensure that all pending work is done once a caller decides to wait for
 * completion, {@link #triggerNow()} executes the task immediately.
 */
public abstract class DelayedTask implements ActionListener {
	
	/**
	 * The timer that maps a burst of requests to one delayed execution.
	 */
	final Timer timer;
	/**
	 * Whether to restart the timer once more if a trigger arrived while it
	 * was running.
	 */
	private final boolean restartWhenFired;
	/**
	 * A trigger arrived while the timer was running.
	 */
	private boolean pending;
	/**
	 * An execution has been requested and not yet started.
	 */
	boolean requested;

	/**
	 * A trigger arriving while this runs starts a new cycle, because requested is cleared before
	 * the run is scheduled.
	 */
	protected abstract void execute();

	/**
	 * Constructs a new debouncer instance for EDT execution.
	 *
	 * @param millis the milliseconds to wait before executing the
	 *               {@linkplain #execute() latest task}.
	 * @param restartWhenFired   restart the timer -and check for updates - if
	 *               {@linkplain #trigger() invocation} happened while the update
	 *               has been kept waiting.
	 */
	public DelayedTask(int millis, boolean restartWhenFired) {
		
		// The Swing timer calls actionPerformed on the EDT.
		this.timer = new Timer(millis, this);
		this.restartWhenFired = restartWhenFired;
		// Only execute one time after the start.
		timer.setRepeats(false);
		// One-shot timer: each start gives at most one firing.
		timer.setCoalesce(false);
	}

	/**
	 * Responds to an expired timer and initiates a {@linkplain #execute()
	 * pending action}.
	 *
	 * @param timerEvent is ignored
	 */
	public final void actionPerformed(ActionEvent timerEvent) {

		synchronized (this) {
			// A trigger arrived while the timer was running: wait once more.
			if (pending) {
				pending = false;
				// The second wait is a full delay from now; its firing then runs the request.
				timer.restart();
				return;
			}
		}
		// Runs outside this lock; runIfRequested takes it again itself.
		runIfRequested();
	}

	/**
	 * Requests an execution and starts the timer if it is not running yet.
	 */
	public final synchronized void trigger() {

		this.requested = true;

		if (timer.isRunning()) {
			// With a 300 ms delay and triggers at 0, 100 and 200 ms, it runs once at 300 ms, or at
			// 600 ms with restartWhenFired.
			this.pending = this.restartWhenFired;
		} else {
			// Starts a full delay; triggers during that delay do not move it.
			timer.restart();
		}
	}

	/**
	 * Requests an execution and starts it without waiting for the timer.
	 */
	public final void triggerNow() {
		synchronized (this) {
			// Set under the lock, like trigger, so runIfRequested sees it.
			requested = true;
		}

		// Also stops a running timer, so the delayed run is not repeated.
		runIfRequested();
	}

	private void runIfRequested() {

		synchronized (this) {
			// Nothing to do?
			if (!requested)
				return;

			// Cleared and stopped under the lock, so a trigger arriving after this starts a new
			// cycle.
			requested = false;
			timer.stop();
		}

		// Scheduled outside the lock, so the task runs without holding it and triggers from other
		// threads do not wait on it.
		SwingThreads.runOnEdt(new DebouncerTask(this));
	}
}
