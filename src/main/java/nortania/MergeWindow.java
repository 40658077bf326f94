/*
 * A top-level window that wires together a MergeController, its MergeView and a status panel.
 * Merges run through a TaskQueue whose submitter is wrapped with this window as TaskListener, so
 * onStart and onFinish bracket each task with a wait cursor and locked editing. The window also
 * serves as the controller's save prompt and merge listener, and it rebuilds the title from the
 * loaded files after each merge and each dirty-tracker change. Closing asks to save all three
 * sides first.
 */
package nortania;

import java.awt.Cursor;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JMenuBar;

/** 3-way merge window */
public final class MergeWindow extends BaseFrame implements PropertyChangeListener, MergeListener, ThreeWayPredicate, Refreshable, TaskListener {
	
	private MergeWindow(Application app_) {
		super(app_);
		final PreferencesSettings optionsPersister_ =
			app_.getContext().getSettings();
		ObjectCloner compareOptions =
			CompareSettings3.createPersistentState(optionsPersister_
				.getDefaultTextView());
		final TextSettings options = optionsPersister_
			.getGlobalTextSettings();
		// The preferences field already holds its StatusPanel here, because field initializers run
		// after super returns and before the rest of the constructor.
		recentFiles = new TaskQueue(new ProgressContext(preferences));
		Receiver queue = ThreadedTaskSubmitter.wrapWithListener(recentFiles
			.getSubmitter(), this);
		// Passing this as the ThreeWayPredicate routes the merger's save confirmations to
		// confirmSave below.
		mergeController = new MergeController(options, (CompareSettings3)compareOptions
			.getResult(), this, queue, app_, AppContext.instance.registerFrame(this));
		windowState = 
			new MergeView(this, mergeController, app_, compareOptions, 
					new PathFormatter(options));
		// updateTitle reads windowState and mergeController, so it must come after both are
		// assigned.
		updateTitle();
		setIconImage(Icons.getIcon128().getImage());
		mergeController.addListener(this);
		windowState.getDirtyTracker().addPropertyChangeListener(this);
		mergeController.getMergeModel()
			.getActionContext()
			.selectDefault();
		MenuHelpListener.install(this, preferences);
		ensureFirstShow();
	}
	
	private final MergeView windowState;
	
	/*
	 * BaseFrame overrides
	 */
	
	@Override
	protected final JComponent createHeader() {
		return windowState.createToolBar();
	}
	
	@Override
	protected final JComponent createContent() {
		final LayoutBuilder layout = new LayoutBuilder();
		// Three rows are declared: a filling one, a gap and a preferred-height one. The merge view
		// goes at 0,0 and the status panel at 2,0.
		layout.addFillColumn();
		layout.addFillRow();
		layout.addGapRow();
		layout.addPreferredRow();
		layout.add(mergeController.getView(), 0, 0);
		layout.add(preferences.getComponent(), 2, 0);
		return layout.build();
	}
	
	@Override
	protected final JMenuBar createMenuBar() {
		return windowState.createMenuBar();
	}
	
	/*
	 * MergeListener implementation
	 */
	
	public final void onDone() {
		updateTitle();
	}
	
	/*
	 * PropertyChangeListener implementation
	 */
	
	public final void propertyChange(final PropertyChangeEvent event) {
		updateTitle();
	}
	
	/*
	 * ThreeWayPredicate implementation
	 */
	
	public final boolean confirmSave(BooleanPair options,
		BooleanPair compareOptions, BooleanPair mergeOptions) {
		return windowState.getDirtyTracker().askToSave(options, compareOptions,
			mergeOptions);
	}
	
	private Cursor savedCursor;

	public final void onStart() {
		SwingThreads.assertEdt();
		// The cursor saved here is put back in onFinish, so each onFinish relies on an earlier
		// onStart.
		savedCursor = this.getCursor();
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		windowState.setSynchronizingEnabled(false);
		mergeController.setEditable(false);
	}
	
	public final void onFinish() {
		SwingThreads.assertEdt();
		setCursor(savedCursor);
		windowState.setSynchronizingEnabled(true);
		mergeController.setEditable(true);
	}
	
	/*
	 * Refreshable implementation
	 */
	
	public final void refresh() {
		mergeController.refreshMerge();
	}
	
	/*
	 * BaseFrame interface
	 */
	
	@Override
	public final AppConfig getContext() {
		return mergeController.getErrorHandler();
	}
	
	@Override
	protected final void onOpening() {
		// Registration comes before the base opening steps, and in onDisposed unregistration comes
		// after the base disposal.
		getWindowRegistry().register(this);
		super.onOpening();
	}

	@Override
	protected final void onDisposed() {
		super.onDisposed();
		getWindowRegistry().unregister(this);
	}

	@Override
	protected final void onFirstShow() {
		super.onFirstShow();
		windowState.register();
	}

	@Override
	public final boolean close(final boolean isRestore) {
		// Declining the save prompt keeps the window open; all three sides are offered with both
		// flags true.
		if (!windowState.getDirtyTracker().askToSave(
			new BooleanPair(true, true),
			new BooleanPair(true, true),
			new BooleanPair(true, true)))
			return false;
		return super.close(isRestore);
	}

	@Override
	protected final void onClosed() {
		mergeController.clearMerge();
		windowState.unregister();
		super.onClosed();
	}

	private final StatusPanel preferences = new StatusPanel();
	
	@Override
	protected final void updateTitle() {
		super.updateTitle();
		getRootPane().putClientProperty("windowModified",
			windowState.getDirtyTracker().isModified());
	}
	
	@Override
	protected final void appendTitleSuffix(final StringBuilder title) {
		// Uses the merger's loaded sides rather than the requested files, so the title changes
		// only once a merge has loaded.
		File leftFile = mergeController.getLeftSide().getFile();
		File mergeFile = mergeController.getMergeSide().getFile();
		File rightFile = mergeController.getRightSide().getFile();
		String leftName = (leftFile != null) ? leftFile.getName() : null;
		String mergeName = (mergeFile != null) ? mergeFile.getName() : null;
		String rightName = (rightFile != null) ? rightFile.getName() : null;
		// With a.txt, m.txt and b.txt loaded and unsaved changes, "*[a.txt - m.txt - b.txt] - " is
		// added before the fixed name and version. If any side has no file, only the fixed part is
		// appended.
		if (leftName != null && mergeName != null && rightName != null) {
			if (windowState.getDirtyTracker().isModified()) {
				title.append('*');
			}
			title.append("[");
			title.append(leftName);
			title.append(" - ");
			title.append(mergeName);
			title.append(" - ");
			title.append(rightName);
			title.append("] - ");
		}
		title.append("NortaNia ");
		title.append(VersionInfo.getInstance().getVersion());
		title.append(" (3-Way Merge)");
		super.appendTitleSuffix(title);
	}
	
	/** 
	 * Show 3-way merge dialog 
	 */
	public static MergeWindow open(Application application) {
		MergeWindow window =
			new MergeWindow(application);
		// Bounds are restored before the window is shown, so it appears at its stored size and
		// place.
		window.restoreBounds(application.getContext()
			.getSettings()
			.getWindowBounds()
			.getMergeWindow());
		window.setVisible(true);
		return window;
	}
	
	public final TaskQueue getRecentFiles() {
		return recentFiles;
	}
	
	public final File getLeftFile() {
		return mergeController.getLeftFile();
	}
	
	public final File getRightFile() {
		return mergeController.getRightFile();
	}
	
	public final File getMergeFile() {
		return mergeController.getMergeFile();
	}
	
	public final void setFiles(File leftFile, File rightFile,
		File mergeFile) {
		mergeController.setFiles(leftFile, rightFile, mergeFile);
	}
	
	private final MergeController mergeController;
	private final TaskQueue recentFiles;
}
