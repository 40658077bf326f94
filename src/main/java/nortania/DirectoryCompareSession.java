/*
 * Holds the state of one directory comparison: the left and right folders, the tree table showing
 * the result, its filter and sort columns, and the listeners told about changes. setFolders stores
 * a new folder pair, resets the table on the EDT through SetFoldersTask and queues a
 * ComparisonWorker. That worker later installs the result through ComparisonResultTask. Many
 * fields are package-private because those task classes read and write them directly. The folders,
 * for instance, are written by setFolders and cleared by ClearFoldersOnErrorTask.
 */
package nortania;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class DirectoryCompareSession {
    
    private static final Log log = LogManager.getLog("nortania.directory");
    
    /**
     * Notified by NotifyListenersTask, SetFoldersTask and ComparisonResultTask. addListener
     * rejects null but keeps duplicates, so a listener added twice is called twice.
     */
    final List listeners = new ArrayList();
    private final ProgressNotifier eventSource = new ProgressNotifier();
    private final TreeProvider pairSource;
    final ProfileSettingsProvider fileTableModel;
    private final ProfileProvider profileOptions;
    final ComparisonThread comparisonSettings;
    private final SessionFilterAdapter sessionOptionsModel;
    final TreeTablePanel tableModel;
    private final DiffSelection selection;
    private final Receiver taskScheduler;
    final AppConfig fileActions;
    final SortSet filterSet;
    final SortSet sortSet;
    private final Profiles profileLoader;

    /**
     * Both start null. ComparisonWorker reads them when it runs, not when it is queued.
     */
    File leftFolder;
    File rightFolder;
    
    public DirectoryCompareSession(ProfileSettingsProvider fileTableModel, 
            ProfileProvider profileOptions,
            FileLocks fileLocks, Receiver taskScheduler,
            Application application, AppConfig fileActions) {
        this.fileTableModel = Log2.checkNotNull(fileTableModel);
        this.profileOptions = Log2.checkNotNull(profileOptions);
        this.taskScheduler = Log2.checkNotNull(taskScheduler);
        this.comparisonSettings = new ComparisonThread(fileLocks, eventSource, fileTableModel);
        // The two SortSets differ only in the flag given here; ComparisonResultTask sets both to
        // the same display-file-time state.
        this.filterSet = new SortSet(true);
        this.sortSet = new SortSet(false);
        this.profileLoader = application.getContext().getProfiles();
        this.sessionOptionsModel = new SessionFilterAdapter(application.getContext().getSettings()
                .getDirectoryCompareSettings());
        // The filter adapter is created before the table exists, so its table model is set near
        // the end of the constructor.
        this.pairSource = RelativePathTree.create(sessionOptionsModel);
        PreferencesSettings settings = application.getContext().getSettings();
        DateColumn primaryColumn = new PrimarySettingsColumn(settings);
        DateColumn secondaryColumn = new SecondarySettingsColumn(settings);
        List columns = new ArrayList();
        columns.add(filterSet);
        columns.add(sortSet);
        columns.add(new BasicColumn());
        columns.add(new SimpleColumn());
        columns.add(primaryColumn);
        columns.add(secondaryColumn);
        columns.add(pairSource.asTreeModel());
        TreeTablePanel model = new TreeTablePanel(columns, new ChildListFunction(), pairSource.asSelectionModel(),
            new ChildSorter(new RowSorter(), Comparisons.STRING_ORDER), new RowSorter(), new RowSorter());
        SortableTable table = model.getTable();
        // The date columns were built before the table, so the table is given to them afterwards.
        primaryColumn.setTable(table);
        secondaryColumn.setTable(table);
        table.resetSort(1, false);
        this.tableModel = model;
        this.selection = new DiffSelection(tableModel);
        // The stored AppConfig is the one wrapped by the selection, not the argument itself.
        this.fileActions = selection.wrap(fileActions);
        // CompareJob subscribes to the same ProgressNotifier that getEventSource exposes.
        this.eventSource.addListener(new CompareJob(this));
        // Must happen before any setShow call that changes a value, because those setters call
        // tableModel.applySelectionChange.
        this.sessionOptionsModel.setTableModel(tableModel);
        // The table starts with its enabled flag false; SetFoldersTask sets it true once both
        // folders are directories.
        this.setBusy(false);
    }    
    
    public ProfileProvider getProfileProvider() {
        return this.profileOptions;
    }
    
    public ProgressNotifier getEventSource() {
        return eventSource;
    }

    public TreeTablePanel getTableModel() {
        return tableModel;
    }

    public DiffSelection getFileActions() {
        return selection;
    }

    public void setBusy(boolean busy) {
        tableModel.setEnabledFlag(busy);
    }
    
    public File getLeftFolder() {
        return leftFolder;
    }

    public File getRightFolder() {
        return rightFolder;
    }

    public Receiver getTaskScheduler() {
        return taskScheduler;
    }

    public FolderNode getCurrentResult() {
        // The current result is the value of the table's selected node. It is null when no node is
        // selected, and a value that is not a FolderNode fails the cast.
        ValueNode root = tableModel.getSelectedNode();
        if (root == null) {
            return null;
        }
        return (FolderNode) root.getValue();
    }

    public SessionFilterAdapter getSessionOptions() {
        return sessionOptionsModel;
    }
    
    /**
     * If both folders equal the current ones (null-safe), only listeners are notified and no new
     * comparison starts. The same folder on both sides fails the check before anything changes.
     */
    public void setFolders(Profile profile) {
        Log2.checkNotNull(profile);
        File left = profile.getLeftDirectory();
        File right = profile.getRightDirectory();
        Log2.check(! DigestUtil.isSameFile(left, right, log));
        if (Comparisons.equalsNullSafe((Object) left, (Object) leftFolder)
            && Comparisons.equalsNullSafe((Object) right, (Object) rightFolder)) {
            SwingThreads.runOnEdt(new NotifyListenersTask(this));
            return;
        }
        // The fields are set before refreshResult, so the queued worker reads the new pair.
        this.leftFolder = left;
        this.rightFolder = right;
        SwingThreads.runOnEdt(new SetFoldersTask(this, left, right, profile));
        refreshResult();
        // Only a changed pair is recorded as the most recently used profile.
        this.profileLoader.setLastRecentlyUsedProfile(profile);
    }

    public AppConfig getAppConfig() {
        return fileActions;
    }
    
    public void addListener(SessionListener listener) {
        Log2.checkNotNull(listener);
        this.listeners.add(listener);
    }
    
    public void refreshResult() {
        this.taskScheduler.receive(new ComparisonWorker(this));
    }
}
