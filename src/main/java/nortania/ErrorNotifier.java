/*
 * Runnable that shows a preview packet's error through the packet's panel callback.
 */
package nortania;

final class ErrorNotifier implements Runnable
{
	private Throwable error;
	private PreviewPacket owner;

	ErrorNotifier(PreviewPacket packet, Throwable error)
	{
		this.owner = packet;
		this.error = error;
	}

	public final void run()
	{
		owner.callback.showError(error);
	}
}
