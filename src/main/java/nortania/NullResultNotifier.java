/*
 * Runnable that tells the packet's panel there is no result, passing the packet's flag.
 */
package nortania;

final class NullResultNotifier implements Runnable
{
	private PreviewPacket owner;

	NullResultNotifier(PreviewPacket packet)
	{
		this.owner = packet;
	}

	public final void run()
	{
		owner.callback.refreshAsync(null, owner.flag);
	}
}
