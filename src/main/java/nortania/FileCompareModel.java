/*
 * Save action for a two-sided file comparison. After a successful save, each side's undo manager
 * is marked with a private lock object, and hasChangesSince on that lock tells whether the side
 * has unsaved edits. canSave is true when either side has them. A listener on both editors
 * re-evaluates the enabled state and notifies the session listener on every edit, and save does
 * the same after writing.
 */
package nortania;

public final class FileCompareModel extends TriggerAction {
    /**
     * Marker objects only, one per side: passed to mark after a save and to hasChangesSince to
     * detect later edits.
     */
    private final Object leftLock = new Object();
    private final Object rightLock = new Object();
    private final CompareOptions options;
    private final EditUndoManager leftUndo;
    private final EditUndoManager rightUndo;
    private final AppConfig config;
    private final Runnable onSaved;
    final SessionListener listener;

    public FileCompareModel(ActionHost actionHost, CompareOptions options, SessionListener listener, Runnable onSaved,
            AppConfig settings) {
        super(actionHost);
        this.options = (CompareOptions) Log2.checkNotNull(options);
        this.listener = (SessionListener) Log2.checkNotNull(listener);
        this.config = (AppConfig) Log2.checkNotNull(settings);
        // onSaved may be null, and save then skips it.
        this.onSaved = onSaved;

        ModelChangeListener changeListener = new ModelChangeListener(this);
        leftUndo = options.getView().getLeftTextArea().getSearchDelegate();
        leftUndo.getEditor().addListener(changeListener);

        rightUndo = options.getView().getRightTextArea().getSearchDelegate();
        rightUndo.getEditor().addListener(changeListener);

        // Attachment and updateEnabled come after both undo managers are assigned, because
        // canSave, which isEnabledAllowed uses, reads them.
        actionHost.attach(this);
        updateEnabled();
    }

    @Override
    protected final boolean isEnabledAllowed() {
        if (!super.isEnabledAllowed() || !canSave()) {
            return false;
        } else {
            return true;
        }
    }

    public final boolean confirmSave(BooleanPair left, BooleanPair right) {
        // A side counts only if its pair's primary flag is set and it has edits. With no such side
        // the result is true at once; otherwise it is the result of a confirmed save.
        boolean canSave = (left.isPrimary() && leftUndo.hasChangesSince(leftLock))
                || (right.isPrimary() && rightUndo.hasChangesSince(rightLock));
        if (canSave) {
            return save(left, right, true);
        } else {
            return true;
        }
    }

    public final boolean canSave() {
        if (!leftUndo.hasChangesSince(leftLock) && !rightUndo.hasChangesSince(rightLock)) {
            return false;
        } else {
            return true;
        }
    }

    private boolean save(BooleanPair left, BooleanPair right, boolean confirm) {
        // Must run on the Swing event thread. A side is saved only when its primary flag is set,
        // it has unsaved edits and state.getLeftModified or getRightModified still reports it
        // after the dialog. A failed save leaves that side unmarked, so it still counts as
        // changed. Example: the left side saves and the right side fails, so the left is marked,
        // the right keeps its edits and false is returned, while onSaved, updateEnabled and the
        // session listener still run.
        SwingThreads.assertEdt();
        boolean leftModified = left.isPrimary() && leftUndo.hasChangesSince(leftLock);
        boolean rightModified = right.isPrimary() && rightUndo.hasChangesSince(rightLock);
        ModificationState state = new ModificationState(leftModified, leftModified && left.isSecondary(), options.getLeftSource().getPath(),
                rightModified, rightModified && right.isSecondary(), options.getRightSource().getPath(), confirm);
        // A cancelled dialog returns false without saving, marking or notifying.
        if (!ErrorDialogs.showDialog(state, config)) {
            return false;
        } else {
            boolean validDocuments = true;
            if (state.getLeftModified()) {
                if (options.getLeftSource().save(leftUndo.getEditor().getDocument(), config)) {
                    leftUndo.mark(leftLock);
                } else {
                    validDocuments = false;
                }
            }

            if (state.getRightModified()) {
                if (options.getRightSource().save(rightUndo.getEditor().getDocument(), config)) {
                    rightUndo.mark(rightLock);
                } else {
                    validDocuments = false;
                }
            }

            if (onSaved != null) {
                onSaved.run();
            }

            updateEnabled();
            listener.onSessionChanged();
            return validDocuments;
        }
    }

    @Override
    protected final void apply(ActionModelApi context) {
        ActionHost host = (ActionHost) context;
        FileCompareModel model = this;
        if (host == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else {
            // Both pairs have primary and secondary set, so every side with edits is included,
            // without the confirm flag.
            model.save(new BooleanPair(true, true), new BooleanPair(true, true), false);
        }
    }

    @Override
    protected final boolean isApplicable(ActionModelApi context) {
        ActionHost host = (ActionHost) context;
        FileCompareModel model = this;
        if (host == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else {
            return model.canSave();
        }
    }
}
