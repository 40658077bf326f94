/*
 * Action that opens a new ConfigCheckBoxDialog for one configurable component and asks the
 * listener to refresh only when ErrorDialogs.showDialog returns true. All three constructor
 * arguments are required.
 */
package nortania;

public final class ConfigDialogRunner extends BaseAction
{
	private final Refreshable2 listener;
	private final AppConfig context;

	private final ConfigurableComponent owner;

	public ConfigDialogRunner(ConfigurableComponent owner, Refreshable2 listener, AppConfig context)
	{
		if (owner == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}

		if (listener == null) {
			throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
		}

		if (context == null) {
			throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
		}

		this.owner = owner;
		this.listener = listener;
		this.context = context;
	}

	@Override
	public final void perform()
	{
		// A fresh dialog is built on every call, so its checkbox starts unselected each time.
		ConfigCheckBoxDialog dialog = new ConfigCheckBoxDialog(owner);

		if (!ErrorDialogs.showDialog(dialog, context)) {
			return;
		}

		listener.refresh();
	}
}
