package nortania;

/**
 * Runs the browser command (browser and URL) off the calling thread, since execCommand blocks
 * until the process exits.
 */
final class StartupThread extends Thread
{
	private String s, t;

	StartupThread(final String s, final String t)
	{
		this.s = s;
		this.t = t;
	}

	@Override
	public final void run()
	{
		BrowserLauncher.execCommand(new String[]
				{s, t});
	}
}
