package nortania;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JPanel;

/**
 * The directory compare window. profile is the profile it currently compares; the providers made
 * for the window read it on every call.
 */
public final class DirectoryCompareFrame extends TopLevelFrame implements SessionListener {
    /**
     * Null until setProfile is first called; updateTitle then shows only the product and version.
     */
    Profile profile;

    private final Application application;
    private final AppConfig context;
    private final StatusPanel statusPanel = new StatusPanel();
    private final ProgressContext progress;
    private final DirectoryCompareSession session;
    private final CompareWindowActions actions;
    private final FolderCompareView view;

    /**
     * Opens a new, empty window at the bounds stored for directory compare windows; setProfile
     * starts its comparison.
     */
    public static DirectoryCompareFrame create(Application application) {
        DirectoryCompareFrame window = new DirectoryCompareFrame(application);
        // Bounds are restored before the window is made visible, so it first appears at the stored
        // place.
        window.restoreBounds(application.getContext().getSettings().getWindowBounds().getDirectoryWindow());
        window.setVisible(true);
        return window;
    }

    /**
     * Asks before a profile whose directories are gone is opened. Null means the profile can be
     * opened; otherwise it is not opened, and true means the user removed it from the profiles.
     */
    public static Boolean confirmRemoveProfile(Profile profile, AppConfig owner, Profiles profiles) {
        // Both directories must still exist; a null directory counts as gone.
        if (isDirectory(profile.getLeftDirectory()) && isDirectory(profile.getRightDirectory())) {
            return null;
        }
        if (!ErrorDialogs.confirm("Open Profile", "The directories of the profile do not exist any more.",
            "Do you want to remove the profile?", null, false, owner)) {
            // The user kept the profile: it stays in the profiles and is still not opened.
            return Boolean.FALSE;
        }
        profiles.removeProfile(profile);
        return Boolean.TRUE;
    }

    private static boolean isDirectory(File directory) {
        return directory != null && directory.isDirectory();
    }

    private DirectoryCompareFrame(Application application) {
        super(application.getLazyValue());
        this.application = application;
        // The returned config is the owner that this window's dialogs use.
        this.context = AppContext.instance.registerFrame(this);
        // One queue per window: its comparisons run one after another and report to the status bar.
        this.progress = new ProgressContext(statusPanel);
        // The session and the actions get the same FileLocks instance, so both see the same locks.
        FileLocks fileLocks = new FileLocks();
        // The providers read profile on every call, so they follow later setProfile calls without
        // being recreated.
        this.session = new DirectoryCompareSession(createSettingsProvider(), createProfileProvider(), fileLocks,
            new TaskQueue(progress).getSubmitter(), application, context);
        PreferencesSettings preferences = application.getContext().getSettings();
        ComparisonResultModel preview = new ComparisonResultModel(session, createFileTimeProvider(),
            createComparisonProvider(), preferences, session.getAppConfig());
        this.actions = new CompareWindowActions(this, application, preview, progress, fileLocks,
            session.getAppConfig(), session);
        this.view = new FolderCompareView(preview, session, actions, preferences.getDirectoryCompareSettings());
        // The listener is added only once the view and the actions exist, because onSessionChanged
        // uses the file actions.
        session.addListener(this);
        DoubleClickListener.install(session.getTableModel().getTable(), actions.getCompareAction());
        updateTitle();
        ensureFirstShow();
    }

    /**
     * Compares the profile's directories in this window; the same directories again only
     * refresh the window.
     */
    public final void setProfile(Profile profile) {
        // Null is refused before the field is set, so once set, profile never goes back to null.
        Log2.checkNotNull(profile);
        // profile is set before setFolders, so the providers already see the new profile when the
        // session starts.
        this.profile = profile;
        updateTitle();
        session.setFolders(profile);
    }

    /**
     * The owner for the dialogs of this window.
     */
    public final AppConfig getContext() {
        return context;
    }

    public final DirectoryCompareSession getSession() {
        return session;
    }

    public final Profiles getProfiles() {
        return application.getContext().getProfiles();
    }

    public final ProfileProvider createProfileProvider() {
        return new CompareSessionSource(this);
    }

    public final ProfileSettingsProvider createSettingsProvider() {
        return new CompareResultSupplier(this);
    }

    /**
     * The encoding of the left files.
     */
    public final SourceProvider createFileTimeProvider() {
        return new LeftRootSupplier(this);
    }

    /**
     * The encoding of the right files.
     */
    public final SourceProvider createComparisonProvider() {
        return new RightRootSupplier(this);
    }

    /**
     * Called on the EDT when the folders or the result changed: the title follows the profile and
     * the actions are enabled for the new result.
     */
    public final void onSessionChanged() {
        updateTitle();
        session.getFileActions().scheduleNotify();
    }

    /**
     * The saved profile's name, or both directories, then the product.
     */
    final void updateTitle() {
        StringBuilder title = new StringBuilder();
        if (profile != null) {
            title.append('[');
            // The name is used only while the profile is in the saved profiles. An unsaved or
            // removed profile shows its directories, e.g. "[/a - /b] - NortaNia " followed by the
            // version and " (Directory Compare)".
            if (profile.getName() != null && getProfiles().getProfiles().contains(profile)) {
                title.append(profile.getName());
            } else {
                title.append(profile.getLeftDirectory().getAbsolutePath());
                title.append(" - ");
                title.append(profile.getRightDirectory().getAbsolutePath());
            }
            title.append("] - ");
        }
        title.append("NortaNia ");
        title.append(VersionInfo.getInstance().getVersion());
        title.append(" (Directory Compare)");
        setTitle(title.toString());
    }

    @Override
    protected final JComponent createHeader() {
        return actions.createToolbar();
    }

    @Override
    protected final JComponent createContent() {
        // The view is attached before its content panel is taken.
        view.attach();
        JPanel content = new JPanel(new BorderLayout());
        content.add(view.getContentPanel(), BorderLayout.CENTER);
        content.add(statusPanel.getComponent(), BorderLayout.SOUTH);
        return content;
    }

    @Override
    protected final JMenuBar createMenuBar() {
        return actions.createMenuBar();
    }

    /**
     * The accelerators are applied once the menus exist.
     */
    @Override
    protected final void onFirstShow() {
        super.onFirstShow();
        // Paired with unregister in onDisposed.
        actions.register();
    }

    @Override
    protected final Dimension getInitialSize() {
        return new Dimension(900, 700);
    }

    /**
     * A comparison still running is stopped before the window goes, as the Stop action does.
     */
    @Override
    public final boolean close(boolean appExits) {
        // Stops the running comparison first; the close result of the superclass is returned
        // unchanged.
        progress.getDataModel().perform();
        return super.close(appExits);
    }

    @Override
    protected final void onDisposed() {
        super.onDisposed();
        // Undoes the register done in onFirstShow.
        actions.unregister();
    }
}
