/*
 * Asks for three files and starts a merge. With a settings source, the dialog is prefilled from
 * that source's current window, if there is one, and always gets its option panel. The chosen
 * files replace the window's files unless the option is chosen. If the option is chosen, or there
 * is no window, the application opens a new merge instead.
 */
package nortania;

import java.io.File;

public final class ThreeWayMergeAction extends BaseAction {
	private final Application application;
	private final SettingsSource settings;
	private final AppConfig appConfig;

	public ThreeWayMergeAction(SettingsSource settingsSource, Application controller, AppConfig appConfig) {
		settings = settingsSource;
		application = Log2.checkNotNull(controller);
		this.appConfig = Log2.checkNotNull(appConfig);
	}

	@Override
	public final void perform() {
		// Ask for files
		MergeWindow window;
		ThreeWayMergeDialog d;
		// Without a settings source the dialog has no option panel; with one, the panel is
		// created, and its flag is true only when a window is available.
		if (settings == null) {
			window = null;
			d = new ThreeWayMergeDialog(application.getContext().getHistory(), appConfig);
		} else {
			window = settings.getSessionOptions();
			d = new ThreeWayMergeDialog(window != null, window != null ? window.getLeftFile() : null, window != null ? window.getRightFile() : null,
					window != null ? window.getMergeFile() : null, application.getContext().getHistory(), appConfig);
		}
		if (!ErrorDialogs.showDialog(d, appConfig)) {
			return;
		}
		File leftFile = d.getLeftFile();
		File rightFile = d.getRightFile();
		File baseFile = d.getBaseMergedFile();
		// isAutoMerge reports the dialog's isNewWindow choice, so true opens a new merge instead
		// of reusing the window.
		if (window != null && !d.isAutoMerge()) {
			window.setFiles(leftFile, rightFile, baseFile);
			return;
		}
		application.mergeFiles(leftFile, rightFile, baseFile);
	}
}
