package nortania;

/**
 * Runs BrowserLauncher.quoteList on both strings off the calling thread.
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
		BrowserLauncher.quoteList(new String[]
				{s, t});
	}
}
