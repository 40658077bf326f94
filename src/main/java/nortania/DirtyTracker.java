/*
 * Tracks unsaved edits in the three merge editors and saves them on request. Each editor's undo
 * manager is compared against a private marker object: a side counts as modified while its manager
 * reports changes since that marker, and a successful save re-marks it. One DirtyListener, shared
 * by all three editors, recomputes enablement after every change. askToSave and the save action
 * both go through confirmAndSave, which shows a checkbox dialog and then writes the chosen sides
 * in left, right, merge order.
 */
package nortania;

public final class DirtyTracker extends TriggerAction {
	/**
	 * The marker objects stand for this tracker's last saved point in each undo history; they are
	 * only handed to hasChangesSince and mark.
	 */
	private final Object leftMarker;
	private final Object rightMarker;
	private final Object mergeMarker;
	private final MergeController mergeController;
	private final AppConfig appConfig;
	private final EditUndoManager leftUndo;
	private final EditUndoManager rightUndo;
	private final EditUndoManager mergeUndo;
	private final MergeListener listener;

	public DirtyTracker(final ActionHost actionHost, MergeController structureBinder, MergeListener panel, AppConfig appConfig) {
		super(actionHost);
		leftMarker = new Object();
		rightMarker = new Object();
		mergeMarker = new Object();
		listener = panel;
		mergeController = Log2.checkNotNull(structureBinder);
		this.appConfig = Log2.checkNotNull(appConfig);
		MergePanel mergePanel = structureBinder.getMergeModel();

		// One listener serves all three editors, so an edit in any of them refreshes enablement
		// and notifies the panel.
		final DirtyListener l = new DirtyListener(this, panel);
		leftUndo = mergePanel.getLeftView().getSearchDelegate();
		leftUndo.getEditor().addListener(l);
		rightUndo = mergePanel.getCenterView().getSearchDelegate();
		rightUndo.getEditor().addListener(l);
		mergeUndo = mergePanel.getRightView().getSearchDelegate();
		mergeUndo.getEditor().addListener(l);

		actionHost.addAction(this);
		// Computes the initial enabled state here, since no edit has fired the listener yet.
		updateEnabled();
	}

	/**
	 * Returns true at once when no requested side has changes. Otherwise it returns the result of
	 * confirmAndSave, which is false if the dialog is cancelled or a save fails. Must run on the
	 * event dispatch thread.
	 */
	public final boolean askToSave(BooleanPair saveLeft, BooleanPair saveRight, BooleanPair saveMerge) {
		SwingThreads.assertEdt();
		if ((saveLeft.isPrimary() && leftUndo.hasChangesSince(leftMarker)) ||
					(saveRight.isPrimary() && rightUndo.hasChangesSince(rightMarker)) ||
					(saveMerge.isPrimary() && mergeUndo.hasChangesSince(mergeMarker))) {
			return confirmAndSave(saveLeft, saveRight, saveMerge, true);
		}
		return true;
	}

	public final boolean isModified() {
		if (leftUndo.hasChangesSince(leftMarker)) {
			return true;
		}

		if (rightUndo.hasChangesSince(rightMarker)) {
			return true;
		}

		return mergeUndo.hasChangesSince(mergeMarker);
	}

	/**
	 * A side is offered only if its primary flag is set and it has changes, and the secondary flag
	 * reaches the dialog only for such a dirty side. Saving stops at the first side that fails: if
	 * the right save fails, the merge side is not saved, and the final refresh and notification
	 * are skipped.
	 */
	private boolean confirmAndSave(BooleanPair saveLeftP, BooleanPair saveRightP, BooleanPair saveMergeP, boolean confirmDiscard) {
		SwingThreads.assertEdt();
		boolean saveLeft = saveLeftP.isPrimary() && leftUndo.hasChangesSince(leftMarker);
		boolean saveRight = saveRightP.isPrimary() && rightUndo.hasChangesSince(rightMarker);
		boolean saveMerge = saveMergeP.isPrimary() && mergeUndo.hasChangesSince(mergeMarker);
		SaveConfirmation confirmation = new SaveConfirmation(saveLeft, saveLeftP.isSecondary() && saveLeft, mergeController.getLeftSide().getPath(), saveRight, saveRightP.isSecondary() && saveRight, mergeController.getRightSide().getPath(), saveMerge, saveMergeP.isSecondary() && saveMerge, mergeController.getMergeSide().getPath(), confirmDiscard);
		if (!ErrorDialogs.showDialog(confirmation, appConfig)) {
			return false;
		}
		if (confirmation.isLeftSelected()) {
			if (!this.mergeController.getLeftSide().save(this.leftUndo.getEditor().getEditorDocument(), this.appConfig)) {
				return false;
			}
			// The side is re-marked only after its save succeeds, so a failed write leaves it
			// dirty.
			this.leftUndo.mark(leftMarker);
		}

		if (confirmation.isRightSelected()) {
			if (!this.mergeController.getRightSide().save(this.rightUndo.getEditor().getEditorDocument(), this.appConfig)) {
				return false;
			}
			this.rightUndo.mark(rightMarker);
		}

		if (confirmation.isMergeSelected()) {
			if (!this.mergeController.getMergeSide().save(this.mergeUndo.getEditor().getEditorDocument(), this.appConfig)) {
				return false;
			}
			this.mergeUndo.mark(mergeMarker);
		}
		// Enablement is refreshed and the listener notified only after every selected side has
		// saved.
		updateEnabled();
		listener.onDone();
		return true;
	}

	@Override
	protected final void apply(ActionModelApi actionTarget) {
		// The plain save action offers all three sides and passes false for confirmDiscard,
		// whereas askToSave passes true.
		confirmAndSave(new BooleanPair(true, true), new BooleanPair(true, true), new BooleanPair(true, true), false);
	}

	@Override
	protected final boolean isApplicable(ActionModelApi actionTarget) {
		// The action is enabled exactly when at least one editor has unsaved changes.
		return isModified();
	}
}
