package nortania;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Single worker that runs preview packets one at a time; a new request cancels everything queued
 * and the one running.
 */
final class PacketQueueThread extends Thread
{
	private final List queue = new ArrayList();
	private PreviewPacket current;

	public PacketQueueThread(String name)
	{
		super(name);
	}

	@Override
	public final void run()
	{
		for (;;) {
			PreviewPacket packet;

			synchronized (queue) {
				while (queue.isEmpty()) {
					final List monitor = queue;

					synchronized (monitor) {
						try {
							// Nesting on the same lock is redundant but harmless; wait releases
							// the lock so enqueue can add work.
							monitor.wait();
						} catch (InterruptedException e) {
							// ignore
						}
					}
				}

				packet = current = (PreviewPacket) queue.remove(0);
			}

			packet.publish();

			try {
				packet.execute();
			} catch (final Throwable th) {
				ErrorReporter.report(th);
			} finally {
				PreviewPacket clear;

				synchronized (queue) {
					// takePending may already have cleared current; in that case it also cleared
					// the packet's result, so it is not cleared twice here.
					clear = current;
					current = null;
				}

				if (clear != null) {
					clear.clearResult();
				}
			}
		}
	}

	public final void enqueue(PreviewPacket packet)
	{
		// Started lazily by the first request; the check and start are not synchronized, so
		// concurrent first calls could both start it.
		if (!isAlive()) {
			start();
		}

		List cancel;

		synchronized (queue) {
			cancel = takePending();

			queue.add(packet);
			queue.notifyAll();
		}

		// Cancelling and clearing happen outside the lock so consumer callbacks cannot block the
		// queue.
		cancelTasks(cancel);
	}

	public final void cancelPending()
	{
		List cancel;

		synchronized (queue) {
			cancel = takePending();
		}

		cancelTasks(cancel);
	}

	/**
	 * A helper for {@link #enqueue} and {@link #cancelPending}.
	 *
	 * @return a list of {@linkplain PreviewPacket packets} to cancel. Their {@link CancelToken#cancel} method is to be
	 *         invoked and their result is to be cleared via the {@link PreviewPacket#clearResult} method.
	 */
	private List takePending()
	{
		// The pending packets are removed from the queue, so cancelled packets are never taken and
		// run later.
		List copy = new ArrayList(queue);
		queue.clear();

		if (current != null) {
			current.cancel();

			copy.add(current);
			current = null;
		}

		return copy;
	}

	private static void cancelTasks(List cancel)
	{
		for (Iterator iterator = cancel.iterator(); iterator.hasNext(); ) {
			final PreviewPacket cp = (PreviewPacket) iterator.next();

			cp.cancel();
			cp.clearResult();
		}
	}
}
