package nortania;

/**
 * Controls the compare preview: loads the selected item into a {@link ComparePreviewPanel}
 * on a background thread and provides the actions that work on the preview.
 */
public abstract class ComparePreviewController {

	private static final Log LOG = LogManager.getLog("smartgit.comparePreview");

	private final Refreshable2 listener;
    private final ObjectCloner settings;
    private final ComparePreviewPanel previewPanel;
    private final DependentEnableModel enableModel;
    private final PacketQueueThread previewThread;
    private final ListenerList listenerList;

    /**
     * Currently selected item; null means the preview shows the empty session.
     */
    private Object selected;
    /**
     * Set while getItemAt runs so selection callbacks it triggers do not change the selection
     * re-entrantly.
     */
    private boolean inSelection;

    public abstract void updateDisplay();

    /**
     * Get the object at an {@code index} position relative to the current selection.
     *
     * @param index Position of object to get.
     * @return the object, or {@code null} if there is none
     */
    protected abstract Object getItemAt(int index);

    /**
     * Creates a {@code ComparePreviewSource} for the provided object.
     *
     * @param object Object to create a preview source for.
     * @return the preview source.
     */
    protected abstract ComparePreviewSource createPreview(Object object);

    protected ComparePreviewController(CompareSettings2 compareSettings, TextSettings textSettings, ActionModel actionModel) {
        if (compareSettings == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else if (textSettings == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        }
        StartupFlags.register("preview", false);
        this.settings = CompareSettings2.createConfigurable(compareSettings);
        // The panel uses the configurable copy of the settings, so later changes made through the
        // actions reach it.
        this.previewPanel = new ComparePreviewPanel(((CompareSettings2) this.settings.getResult()).getTextSettings(), textSettings);
        this.enableModel = new DependentEnableModel(actionModel);
        this.previewThread = new PacketQueueThread("Compare-Preview");
        this.listenerList = new ListenerList();
        this.listener = new ComparePreviewRefreshListener(this);
    }

    /**
     * @return {@code true} if an item is selected.
     */
    public final boolean hasSelection() {
        return this.selected != null;
    }

    public final ComparePreviewPanel getPreview() {
        return this.previewPanel;
    }

    public final Object getSelection() {
        return this.selected;
    }

    /**
     * Selects the item at the given position relative to the current selection.
     *
     * @param objectId relative position of the item
     * @return true when an object is selected, else false.
     */
    public final boolean selectIndex(int objectId) {
        Object selectedObject;
        // Reset in finally so a throwing getItemAt cannot block later selections.
        this.inSelection = true;

        try {
            selectedObject = this.getItemAt(objectId);
        } finally {
            this.inSelection = false;
        }

        if (selectedObject != null) {
            // A positive offset counts as moving forward, which selects from the top of the new
            // file.
            this.setSelection(selectedObject, objectId > 0);
        }
        return selectedObject != null ? true : false;
    }

    public final BaseAction createNextChangeAction(AppConfig appConfig) {
        if (appConfig == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        return new NextChangeAction(this.enableModel, 1, this, this.previewPanel, appConfig);
    }

    public final BaseAction createPreviousChangeAction(AppConfig appConfig) {
        if (appConfig == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        return new PreviousChangeAction(this.enableModel, -1, this, this.previewPanel, appConfig);
    }

    public final BaseAction createPreviewSettingsAction(AppConfig desktop) {
        if (desktop == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        // Opens the settings editor; changes there trigger the refresh listener.
        return CompareSettingsPanel.createEditor(this.listener, this.settings, desktop);
    }

    /**
     * @return a toggle-action for ignoring whitespace
     */
    public final BaseAction createIgnoreWhitespaceAction() {
        // Changing the whitespace option refreshes the preview through the listener.
        return new ToggleAction(this.listener, ((CompareSettings2) this.settings.getResult()).getIgnoreWhitespaces());
    }

    /**
     * @return a toggle-action for ignoring case changes
     */
    public final BaseAction createIgnoreCaseAction() {
        return new ToggleAction(this.listener, ((CompareSettings2) this.settings.getResult())
                .getIgnoreCaseChanges());
    }

    /**
     * Reloads the preview of the current selection, if any.
     */
    public final void refresh(Boolean dequeue) {
        // Nothing to reload without a selection.
        if (this.selected == null) {
            return;
        }
        // A null flag lets the panel keep the caret if the view became stale meanwhile.
        this.startPreview(this.selected, (Boolean) null);
        this.notifyListeners(this.selected);
    }

    public final void addListener(ValueListener titleListener) {
        if (titleListener == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        this.listenerList.addListener(titleListener);
    }

    private void notifyListeners(Object obj) {
        this.listenerList.fire(obj);
    }

    /**
     * Sets a new selection value and starts the preview of it.
     *
     * @param selectedObject   New object to select, or {@code null} to clear the preview.
     * @param isSortAscending whether the selection moved forward.
     */
    protected final void setSelection(Object selectedObject, boolean isSortAscending) {
        // Identity comparison: re-selecting the same object does not restart loading. Ignored
        // while selectIndex is querying items.
        if (this.selected != selectedObject && !this.inSelection) {
            this.selected = selectedObject;
            this.notifyListeners(selectedObject);
            this.enableModel.scheduleNotify();
            if (selectedObject == null) {
                // Drops queued loads so an older item cannot overwrite the cleared preview.
                this.previewThread.cancelPending();
                this.previewPanel.refreshAsync((DiffSession) null, (Boolean) null);
            } else {
                LOG.info("file: " + selectedObject);
                this.startPreview(selectedObject, Boolean.valueOf(isSortAscending));
            }
        }
    }

    /**
     * Queues the loading of the preview for the given object.
     */
    private void startPreview(Object selectedObject, Boolean compacting) {
        if (selectedObject == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        PreviewChangeDispatcher dispatcher = new PreviewChangeDispatcher(this.enableModel);
        ComparePreviewSource source = this.createPreview(selectedObject);
        // Each load gets its own dispatcher and a snapshot of the current options from the
        // settings.
        PreviewPacket packet = new PreviewPacket(source, this.previewPanel, (ComparisonOptions) this.settings.getResult(), dispatcher, compacting);
        this.previewThread.enqueue(packet);
    }
}
