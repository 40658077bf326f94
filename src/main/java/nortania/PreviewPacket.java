package nortania;

/**
 * One preview request; run on the queue thread and cancelled when a newer request replaces it.
 */
final class PreviewPacket implements CancelToken, Task
{
	private static final Log log = LogManager.getLog("smartgit.preview.packet");

	private final ComparePreviewSource source;
	final ComparePreviewPanel callback;

	//
	// parameters
	//

	private final ComparisonOptions options;
	private final PacketConsumer sink;

	final Boolean flag;

	//
	// helpers
	//

	private boolean cancelled;

	public PreviewPacket(ComparePreviewSource src, ComparePreviewPanel callback, ComparisonOptions options,
						 PacketConsumer sink, Boolean flag)
	{
		this.source = src;
		this.callback = callback;

		this.options = options;
		this.sink = sink;

		this.flag = flag;
	}

	public final synchronized void run2()
		throws AbortException
	{
		if (cancelled) {
			throw new AbortException();
		}
	}

	public final synchronized boolean isCancelled()
	{
		if (cancelled) {
			return true;
		}

		return false;
	}

	/**
	 * Intentionally does nothing; only cancel() can set the flag, and it cannot be cleared.
	 */
	public final void setCancelled(boolean cancelled)
	{
	}

	public final synchronized void cancel()
	{
		cancelled = true;
	}

	/**
	 * Invoked by the {@linkplain PacketQueueThread queue thread} before it creates the preview.
	 */
	public final void publish()
	{
		sink.accept(source.getViewer());
	}

	/**
	 * Invoked by the {@linkplain PacketQueueThread queue thread} after the preview creation, regardless of whether
	 * it was aborted, completed or resulted in an error.
	 */
	public final void clearResult()
	{
		sink.accept(null);
	}

	/**
	 * Creates the preview, invoked via the {@link Task} interface by the
	 * {@linkplain PacketQueueThread queue thread}.
	 */
	public final void execute()
	{
		try {
			FileComparison result = null;

			try {
				// Cancellation while the viewer is being created falls through as a null result,
				// which still notifies the panel with the flag.
				result = source.createViewer(this);
			} catch (CancelledException ignored) {
			}

			if (result == null) {
				SwingThreads.runOnEdt(new NullResultNotifier(this));
				return;
			}

			DiffSession diffSession = new DiffSession(false, false, result.isLeftPresent(), result.isRightPresent(),
													  new DiffColorSettings());

			diffSession.loadContents(result.getLeftLines(), result.getRightLines(), this);
			DiffController.startComparison(diffSession, options, this);

			SwingThreads.runOnEdt(new ResultNotifier(this, diffSession));
		} catch (AbortException e) {
			// An abort during the diff calls back directly from this thread with no flag, not via
			// the EDT like the other outcomes.
			callback.refreshAsync(null, null);
		} catch (Throwable e) {
			log.error("", e);
			SwingThreads.runOnEdt(new ErrorNotifier(this, e));
		}
	}
}
