/*
 * AppConfig that forwards decide and close to a delegate set through setDisplayer. With none set,
 * it uses the global displayer when running as an application, and otherwise throws
 * IllegalStateException.
 */
package nortania;

public final class FileSet implements AppConfig {
	private AppConfig displayer;

	public final int decide(AbstractDialog dialog) {
		return this.resolveDisplayer().decide(dialog);
	}

	public final void close() {
		this.resolveDisplayer().close();
	}

	public final void setDisplayer(AppConfig appConfig) {
		// Forbids delegating to itself, which would make decide and close recurse without end.
		Log2.check(appConfig != this);
		this.displayer = appConfig;
	}

	private AppConfig resolveDisplayer() {
		if (this.displayer == null) {
			if (!ClassNames.isRunningAsApplication()) {
				throw new IllegalStateException(
						"DialogDisplayer needs to be set before");
			} else {
				return AppContext.instance.getGlobalDisplayer();
			}
		} else {
			return this.displayer;
		}
	}
}
