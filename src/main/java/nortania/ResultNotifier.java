/*
 * Runnable that passes a finished diff session and the packet's flag to the packet's panel.
 */
package nortania;

final class ResultNotifier implements Runnable
{
	private DiffSession result;
	private PreviewPacket owner;

	ResultNotifier(PreviewPacket packet, DiffSession result)
	{
		this.owner = packet;
		this.result = result;
	}

	public final void run()
	{
		owner.callback.refreshAsync(result, owner.flag);
	}
}
