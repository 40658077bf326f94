package nortania;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JPanel;

/**
 * The file compare window: toolbar, the two files side by side with their differences, and a
 * status bar. Unsaved edits are offered for saving before the files are replaced or the window
 * closes.
 */
public final class CompareSession extends TopLevelFrame implements SessionListener, ComparisonFilter, Refreshable {
	private final AppConfig context;
	private final ConfigFiles configFiles;
	private final StatusPanel statusPanel = new StatusPanel();
	private final TaskQueue taskQueue;
	private final CompareOptions options;
	private final FileCompareWindow view;

	/**
	 * Loads the two files, in the given encodings where not null, into a new window and shows it
	 * only when both could be read; errors of the load are shown to owner. onSaved, when not null,
	 * runs after each save. With activate the new window is forced to the front.
	 */
	public static boolean launch(Application application, File leftFile, EncodingSetting leftEncoding, File rightFile,
			EncodingSetting rightEncoding, Runnable onSaved, AppConfig owner, boolean activate) {
		// The window starts hidden and is shown only after a successful load; a failed load
		// disposes it unseen.
		final CompareSession window = new CompareSession(application, onSaved);
		if (leftEncoding != null) {
			// Set before the load, so the first read uses them. isEnabled is false before any
			// load, so the change starts no reload.
			window.options.getLeftSetting().setEncoding(leftEncoding);
		}
		if (rightEncoding != null) {
			window.options.getRightSetting().setEncoding(rightEncoding);
		}
		// Errors go to owner, because this window is not shown yet.
		if (!window.options.load(leftFile, rightFile, owner)) {
			window.dispose();
			return false;
		}
		// Updated again now that both files are loaded; the constructor's title had no file names.
		window.updateTitle();
		window.setVisible(true);
		if (activate) {
			FrameActivator.forceActivate(window);
		}
		return true;
	}

	public CompareSession(Application application, Runnable onSaved) {
		super(application.getLazyValue());
		this.context = AppContext.instance.registerFrame(this);
		this.configFiles = application.getContext();
		final PreferencesSettings preferences = this.configFiles.getSettings();
		final TextSettings textSettings = preferences.getGlobalTextSettings();
		// The window works on a copy of the default compare settings; the settings dialog writes
		// changes back to the defaults.
		final ObjectCloner compareSettings = CompareSettings2.createConfigurable(preferences.getDefaultTextView().getCompareSettings());
		this.taskQueue = new TaskQueue(new ProgressContext(this.statusPanel));
		// This window is the save filter, and accept uses the view, which is set only below. So
		// options must not load before the constructor has finished.
		this.options = new CompareOptions((CompareSettings2) compareSettings.getResult(), textSettings, this, application.getNotifier(),
				this.context);
		this.view = new FileCompareWindow(this, this.options, application, textSettings.getColorSettings(), compareSettings,
				textSettings.getActionSettings(), onSaved);
		// Applies the customized accelerators to the bound actions, now and after each change.
		this.view.register();
		// Font and colours changed in the preferences reach this window through refresh().
		this.configFiles.register(this);
		setIconImage(Icons.getIcon128().getImage());
		// Needs the view, so it runs after the view is created; the title has no file names until
		// a load succeeds.
		updateTitle();
		restoreBounds(preferences.getWindowBounds().getFileWindow());
		ensureFirstShow();
	}

	/*
	 * Alignment2 overrides
	 */

	@Override
	protected final JComponent createHeader() {
		return this.view.createToolBar();
	}

	@Override
	protected final JComponent createContent() {
		final JPanel panel = new JPanel(new BorderLayout());
		panel.add(this.options.getComponent(), BorderLayout.CENTER);
		panel.add(this.statusPanel.getComponent(), BorderLayout.SOUTH);
		return panel;
	}

	@Override
	protected final JMenuBar createMenuBar() {
		return this.view.createMenuBar();
	}

	@Override
	protected final Dimension getInitialSize() {
		return new Dimension(900, 650);
	}

	/**
	 * A window closed while its files were still loading is not registered any more.
	 */
	@Override
	protected final void onOpening() {
		if (isDisplayable()) {
			super.onOpening();
		}
	}

	/**
	 * Offers unsaved edits for saving first; a refusal keeps the window open.
	 */
	@Override
	public final boolean close(boolean appExits) {
		// Both sides count as replaced with their encoding kept, since closing discards both
		// documents.
		if (!this.view.getCompareModel().confirmSave(new BooleanPair(true, true), new BooleanPair(true, true))) {
			return false;
		}
		return super.close(appExits);
	}

	/**
	 * Closes the window, also one that has not been opened yet.
	 */
	public final void close() {
		// A window that has not been opened is not in the frame manager, so it is only hidden and
		// disposed, without the save prompt.
		if (getFrameManager().getFrames().contains(this)) {
			close(false);
		} else {
			setVisible(false);
			dispose();
		}
	}

	@Override
	protected final void onDisposed() {
		super.onDisposed();
		// A comparison still running is cancelled, and this window stops receiving accelerator and
		// preference changes, undoing what the constructor registered.
		this.options.getView().cancelTask();
		this.view.unregister();
		this.configFiles.unregister(this);
	}

	public final void refresh() {
		this.options.getView().refresh();
	}

	/*
	 * SessionListener and ComparisonFilter implementation
	 */

	public final void onSessionChanged() {
		updateTitle();
	}

	/**
	 * Asked before both documents are replaced: modified sides are offered for saving.
	 */
	public final boolean accept(BooleanPair leftReplaced, BooleanPair rightReplaced) {
		return this.view.getCompareModel().confirmSave(leftReplaced, rightReplaced);
	}

	/*
	 * Public API
	 */

	/**
	 * Loads the two files into this window; errors are shown in it.
	 */
	public final boolean loadFiles(File leftFile, File rightFile) {
		// Errors go to this window's config, whose dialogs deactivate its actions while they are
		// open.
		final boolean loaded = this.options.load(leftFile, rightFile, this.options.getConfig());
		// The title is updated even when the load fails; it then still names the previous files.
		updateTitle();
		return loaded;
	}

	/**
	 * Replaces the compared files of this window.
	 */
	public final void openFileComparison(File leftFile, File rightFile) {
		loadFiles(leftFile, rightFile);
		toFront();
	}

	public final File getLeftFile() {
		return this.options.getLeftFile();
	}

	public final File getRightFile() {
		return this.options.getRightFile();
	}

	public final AppConfig getContext() {
		return this.context;
	}

	/**
	 * The queue whose tasks report progress in the status bar.
	 */
	public final TaskQueue getOptions() {
		return this.taskQueue;
	}

	/**
	 * Installs the Window menu of the menu bar.
	 */
	public final MenuHandler getCompareModel() {
		return createMenuInstaller();
	}

	private void updateTitle() {
		final File leftFile = this.options.getLeftFile();
		final File rightFile = this.options.getRightFile();
		// A possible save marks the window modified. This gives the '*' in a title such as
		// "*[a.txt - b.txt] - NortaNia " followed by the version, and sets setModified.
		final boolean modified = this.view.getCompareModel().canSave();
		final StringBuilder title = new StringBuilder();
		// File names appear only when both files are loaded.
		if (leftFile != null && rightFile != null) {
			if (modified) {
				title.append('*');
			}
			title.append("[");
			title.append(leftFile.getName());
			title.append(" - ");
			title.append(rightFile.getName());
			title.append("] - ");
		}
		title.append("NortaNia ");
		title.append(VersionInfo.getInstance().getVersion());
		title.append(" (File Compare)");
		setTitle(title.toString());
		setModified(modified);
	}
}
