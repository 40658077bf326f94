/*
 * Two dialog windows are created lazily and share one layout. getInstance builds an open-file
 * window checked by ReadableFileValidator, and getAltInstance a save-file window checked by
 * DirectoryValidator. Each wraps a SyncPanel and lets OK through only once the panel resolves the
 * typed text to a file. chooseFile puts a temporary AppConfig into the FileSet while the dialog is
 * shown and clears it again afterwards, returning the resolved file or null.
 */
package nortania;

import java.io.File;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

public final class SyncToolWindow extends NextButtonPage {
	private static SyncToolWindow instance;
	private static SyncToolWindow altInstance;

	/**
	 * Built once and then reused, so the same window object, with its filters and folder, is
	 * returned on later calls.
	 */
	public static SyncToolWindow getInstance() {
		if (instance == null) {
			SyncToolWindow window;
			(window = new SyncToolWindow()).open();
			String title = UiStrings.getOpenFileTitle();
			window.setTitle(title);
			window.setFileValidator(new ReadableFileValidator(title, window.config));
			instance = window;
		}
		return instance;
	}

	public static SyncToolWindow getAltInstance() {
		if (altInstance == null) {
			SyncToolWindow window;
			(window = new SyncToolWindow()).open();
			String title = UiStrings.getSaveFileTitle();
			window.setTitle(title);
			window.setFileValidator(DirectoryValidator.create(title, window.config));
			altInstance = window;
		}
		return altInstance;
	}

	private final FileSet config;
	private final SyncPanel syncPanel;

	private SyncToolWindow() {
		config = new FileSet();
		syncPanel = new SyncPanel(getOkAction(), this.config);
	}

	@NotNull
	@Override
	protected final JComponent createContentPanel() {
		JComponent component = syncPanel.createContent();
		if (component == null) {
			throw new IllegalStateException("@NotNull method must not return null");
		}
		return component;
	}

	@Override
	protected final void initContent() {
		super.initContent();
		// The first view opens in the process working directory.
		syncPanel.showFile(new File(System.getProperty("user.dir")));
	}

	@Override
	protected final void resetResult() {
		super.resetResult();
		// Re-enables the path field each time the result is reset, ready for the next use.
		syncPanel.enablePathField();
	}

	@Override
	protected final void okPerformed() {
		SyncToolWindow window = this;
		// A null resolution keeps the dialog open; by then getResolvedFile may have turned a typed
		// wildcard into a filter.
		if (syncPanel.getResolvedFile() != null) {
			super.okPerformed();
		}
	}

	public final void setFileValidator(FileValidator validator) {
		syncPanel.setFileValidator(validator);
	}

	public final void setNameResolver(NameResolver resolver) {
		syncPanel.setNameResolver(resolver);
	}

	private void setConfig(AppConfig config) {
		this.config.setDisplayer(config);
	}

	public final void addFilter(FileFilter2 filter) {
		syncPanel.addFilter(filter);
	}

	public final void refresh() {
		syncPanel.resetFilter();
	}

	/**
	 * selectFile and updateFolder both hand off to showFile, which browses into directories and
	 * fills in the name for other files.
	 */
	public final void selectFile(File file) {
		syncPanel.showFile(file);
	}

	public final void updateFolder(File file) {
		syncPanel.showFile(file);
	}

	public final File chooseFile(AppConfig config) {
		setConfig(config);
		try {
			File file;
			// After a true result, getResolvedFile returns the value cached by okPerformed unless
			// an edit cleared it in the meantime.
			if (ErrorDialogs.showDialog(this, config)) {
				SyncToolWindow window = this;
				file = syncPanel.getResolvedFile();
			} else {
				file = null;
			}
			return file;
		} finally {
			// finally clears the config even if showDialog throws.
			setConfig((AppConfig) null);
		}
	}
}
