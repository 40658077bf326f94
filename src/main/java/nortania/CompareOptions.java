package nortania;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * File compare controller: loads the left and right file, each in the encoding chosen for its
 * side, into the compare view, and reloads them on request or when an encoding changes.
 */
public final class CompareOptions extends CompareUtils implements Command, EncodingListener {
	private static final Log log = LogManager.getLog("nortania.file-compare");

	private final ActionHost actionHost;
	private final AppConfig config;
	private final CompareView view;
	private final ColorPalette palette;
	private final ComparisonFilter saveFilter;
	private final EncodingHolder leftSetting;
	private final EncodingHolder rightSetting;
	private final JTextField leftField;
	private final JTextField rightField;
	/** Last loaded state of the left file */
	private DiffTarget leftSource = new DiffTarget();
	/** Last loaded state of the right file */
	private DiffTarget rightSource = new DiffTarget();

	/**
	 * The save filter is asked, before the documents are replaced, whether the sides may go; it
	 * gets for each side whether it is replaced and whether its encoding stays.
	 */
	public CompareOptions(CompareSettings2 compareSettings, TextSettings textSettings, ComparisonFilter saveFilter,
			TaskExecutor executor, AppConfig errorHandler) {
		this.saveFilter = Log2.checkNotNull(saveFilter);
		// Created before config, because config wraps errorHandler through it.
		this.actionHost = new ActionHost();
		// Dialogs shown through this config deactivate the window's actions while they are open.
		this.config = this.actionHost.wrap(errorHandler);
		// Both holders report changes to this object, which then reloads through
		// onEncodingChanged.
		this.leftSetting = new EncodingHolder(this);
		this.rightSetting = new EncodingHolder(this);
		this.leftField = createPathField();
		this.rightField = createPathField();
		this.palette = textSettings.getColorSettings();
		this.view = new CompareView(this.leftField, this.rightField, compareSettings, textSettings.getFontSettings(),
				textSettings.getColorSettings(), textSettings.getActionSettings(), textSettings.getActionSettings(),
				true, true, executor);
	}

	/**
	 * Reloading needs files to reload.
	 */
	public final boolean isEnabled() {
		return this.leftSource.getFile() != null && this.rightSource.getFile() != null;
	}

	/**
	 * Reloads both files from disk.
	 */
	public final void execute() {
		// Meant to run only when isEnabled is true. With a null file, load reports a missing file
		// and changes nothing.
		load(this.leftSource.getFile(), this.rightSource.getFile(), this.config);
	}

	/**
	 * A changed encoding reloads the files in it.
	 */
	public final void onEncodingChanged() {
		// Without both files there is nothing to reload, and no error is shown.
		if (isEnabled()) {
			load(this.leftSource.getFile(), this.rightSource.getFile(), this.config);
		}
	}

	public final ActionHost getActionHost() {
		return this.actionHost;
	}

	public final AppConfig getConfig() {
		return this.config;
	}

	public final CompareView getView() {
		return this.view;
	}

	public final JComponent getComponent() {
		return this.view.getContentPanel();
	}

	public final EncodingHolder getLeftSetting() {
		return this.leftSetting;
	}

	public final EncodingHolder getRightSetting() {
		return this.rightSetting;
	}

	public final DiffTarget getLeftSource() {
		return this.leftSource;
	}

	public final DiffTarget getRightSource() {
		return this.rightSource;
	}

	public final File getLeftFile() {
		return this.leftSource.getFile();
	}

	public final File getRightFile() {
		return this.rightSource.getFile();
	}

	/**
	 * Reads both files from disk and shows them in the view. False when a file is missing or
	 * unreadable (reported to errors) or the save filter keeps the current documents; the view
	 * then stays as it was.
	 */
	public final boolean load(File leftFile, File rightFile, AppConfig errors) {
		SwingThreads.assertEdt();
		// Both files are checked before anything changes. The left one is reported first, and a
		// missing left file hides any error about the right one.
		if (!checkFileExists(leftFile, errors) || !checkFileExists(rightFile, errors)) {
			return false;
		}

		final ComparisonTarget leftInput = new ComparisonTarget(leftFile, this.leftSetting.getEncoding(), true);
		final ComparisonTarget rightInput = new ComparisonTarget(rightFile, this.rightSetting.getEncoding(), true);
		// Both sides are replaced, so unsaved edits are offered for saving first.
		if (!this.saveFilter.accept(compareTarget(leftInput, this.leftSource), compareTarget(rightInput, this.rightSource))) {
			return false;
		}

		final DiffTarget left = leftInput.diffAgainst(this.leftSource);
		final DiffTarget right = rightInput.diffAgainst(this.rightSource);
		final List leftLines;
		final List rightLines;
		try {
			// Both sides are read before the view changes, so an IOException on either side leaves
			// the view and the sources as they were.
			leftLines = readLines(left);
			rightLines = readLines(right);
		}
		catch (IOException e) {
			IoErrorHandler.showIoError(e, errors);
			return false;
		}

		final DiffSession session = new DiffSession(new PaneSide(true, this.palette), new PaneSide(false, this.palette),
				left.isEditable(), right.isEditable(), left.isLoaded(), right.isLoaded(), new ArrayCharStore(), new ArrayCharStore());
		try {
			session.loadContents(leftLines, rightLines, new NoOpTask());
		}
		catch (AbortException e) {
			// NoOpTask never aborts.
			throw new SyncException(e);
		}

		log.info("comparing " + leftFile + " with " + rightFile);
		// A comparison still running for the previous documents is dropped.
		this.view.cancelTask();
		this.view.setDocument(session);
		// The sources change only after the view holds the new session, so isEnabled, the getters
		// and the title see the new files only after a successful load.
		this.leftSource = left;
		this.rightSource = right;
		showFile(this.leftField, leftFile);
		showFile(this.rightField, rightFile);
		// Actions that depend on loaded files, such as Reload, re-check their state.
		this.actionHost.scheduleNotify();
		return true;
	}

	/**
	 * The lines of the side's file in its encoding, each ending in '\n' when a break followed it.
	 */
	private static List readLines(DiffTarget side) throws IOException {
		try {
			return new ArrayList(TextFileReader.readCancellable(new FileStreamSource(side.getFile()), side.getRoot().getReaderFactory(),
					NoOpFlag.instance).getLines());
		}
		catch (CancelledException e) {
			// NoOpFlag is never cancelled.
			throw new SyncException(e);
		}
	}

	private static boolean checkFileExists(File file, AppConfig errors) {
		if (file != null && file.isFile()) {
			return true;
		}
		// A null file gives an empty path in the message.
		ErrorDialogs.showError("File Compare", "The file " + (file != null ? file.getAbsolutePath() : "") + " does not exist.", null, errors);
		return false;
	}

	private static JTextField createPathField() {
		JTextField field = new JTextField();
		// Read only; the path fields only show the loaded files.
		field.setEditable(false);
		return field;
	}

	private static void showFile(JTextField field, File file) {
		field.setText(file.getAbsolutePath());
		// With the caret at 0, a path longer than the field shows its start.
		field.setCaretPosition(0);
	}
}
