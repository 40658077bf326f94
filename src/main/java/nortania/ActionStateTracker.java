/*
 * Keeps a left and a right navigation action in step with the focused viewport of an EditorGroup,
 * and carries out their moves. The constructor subscribes the tracker to each viewport and its
 * editor in the group, and to the group itself. Each focus, caret, change or refresh callback
 * leads to refreshActions, which makes every action created so far recompute its enabled state.
 * The actions call back into canMoveLeft, canMoveRight, moveLeft and moveRight. These ask the
 * OperationFinder for a span next to the caret token and select it in the focused editor.
 */
package nortania;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public final class ActionStateTracker implements FocusListener, CaretListener, ChangeListener, Refreshable3,
		Refreshable4 {
	private final EditorGroup container;
	private final OperationFinder operations;
	/**
	 * Stays null until its create method runs, so refreshActions has to skip it before then; the
	 * same holds for rightAction.
	 */
	private BaseAction leftAction;
	private BaseAction rightAction;

	public static ActionStateTracker create(final OperationFinder parser, final EditorGroup window) {
		return new ActionStateTracker(parser, window);
	}

	public final void focusGained(final FocusEvent event) {
		this.refreshActions();
	}

	public final void focusLost(final FocusEvent event) {
		this.refreshActions();
	}

	public final void caretUpdate(final CaretEvent event) {
		this.refreshActions();
	}

	public final void stateChanged(final ChangeEvent event) {
		this.refreshActions();
	}

	/**
	 * Both refresh entry points only trigger a recompute of the actions' enabled state, whatever
	 * source calls them.
	 */
	public final void refresh() {
		this.refreshActions();
	}

	public final void refresh3() {
		this.refreshActions();
	}

	/**
	 * Runs the full operation search on every call and caches nothing, so the enabled state always
	 * matches the current caret.
	 */
	public final boolean canMoveLeft() {
		LineSpan node = this.findLeftOperation();
		return node != null;
	}

	public final boolean canMoveRight() {
		LineSpan node = this.findRightOperation();
		return node != null;
	}

	/**
	 * Returns false with no side effect when no span is found; otherwise it selects and focuses
	 * the span, then refreshes so both actions reflect the new caret place.
	 */
	public final boolean moveLeft() {
		LineSpan node = this.findLeftOperation();
		if (node == null) {
			return false;
		}
		TextWrapper.selectAndFocus(container.getFocused(), node, true);
		this.refreshActions();
		return true;
	}

	public final boolean moveRight() {
		LineSpan node = this.findRightOperation();
		if (node == null) {
			return false;
		}
		TextWrapper.selectAndFocus(container.getFocused(), node, true);
		this.refreshActions();
		return true;
	}

	public final void refreshActions() {
		if (leftAction != null) {
			leftAction.updateEnabled();
		}
		if (rightAction != null) {
			rightAction.updateEnabled();
		}
	}

	/**
	 * Each action may be created only once; a second call fails the Log2 check because the field
	 * is already set.
	 */
	public final BaseAction createRightAction() {
		Log2.check(rightAction == null);
		rightAction = new RightAction(this);
		rightAction.updateEnabled();
		return rightAction;
	}

	public final BaseAction createLeftAction() {
		Log2.check(leftAction == null);
		leftAction = new LeftAction(this);
		leftAction.updateEnabled();
		return leftAction;
	}

	/**
	 * Gives null when no usable viewport has focus; the focused viewport's syntax model must
	 * implement NodeFilter2, or the cast throws.
	 */
	private LineSpan findLeftOperation() {
		CodeViewport window = filterEnabled(container.getFocused());
		if (window == null) {
			return null;
		}
		final NodeFilter2 comparator = (NodeFilter2) window.getSyntaxModel();
		final TextRoot root = window.getEditor().getEditorDocument().getRoot();
		final TextLine node = window.getTokenAtCaret();
		return operations.findLeftOperation(node, root, comparator);
	}

	private LineSpan findRightOperation() {
		CodeViewport window = filterEnabled(container.getFocused());
		if (window == null) {
			return null;
		}
		final NodeFilter2 comparator = (NodeFilter2) window.getSyntaxModel();
		final TextRoot root = window.getEditor().getEditorDocument().getRoot();
		final TextLine node = window.getTokenAtCaret();
		return operations.findRightOperation(node, root, comparator);
	}

	/**
	 * A viewport counts only when its editor is enabled and there is a token at the caret, so
	 * moves are off in disabled or empty editors.
	 */
	private static CodeViewport filterEnabled(final CodeViewport window) {
		if (window == null) {
			return null;
		}
		final EditorTextArea edit = window.getEditor();
		if (!edit.isEnabled()) {
			return null;
		}
		final TextLine node = window.getTokenAtCaret();
		if (node == null) {
			return null;
		}
		return window;
	}

	/**
	 * Every element of the group must be a CodeViewport, since each one is cast before the
	 * listeners are attached.
	 */
	private ActionStateTracker(final OperationFinder parser, final EditorGroup window) {
		this.operations = parser;
		this.container = window;
		for (final Object o : this.container) {
			final CodeViewport wrapper = (CodeViewport) o;
			wrapper.addChangeListener(this);
			final EditorTextArea edit = wrapper.getEditor();
			edit.addFocusListener(this);
			edit.addCaretListener(this);
			edit.addListener(this);
		}
		window.addListener(this);
	}
}
