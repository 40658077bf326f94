/*
 * Builds an action that copies one change inside a line from the source pane to the matching line
 * of the target pane, replacing the target's version of that change. All of the work happens in
 * the constructor, and only when both caret positions are equal and the target is editable.
 * Otherwise the fields stay unset and isEnabledAllowed keeps the action disabled. perform applies
 * the stored replacement.
 */
package nortania;

import java.util.Iterator;
import java.util.List;

import javax.swing.text.BadLocationException;

final class InnerLineChangeAction extends BaseAction
{
	private static final Log log = LogManager.getLog("q.compare.applyInnerLineChange");

	private final EditorTextArea targetPane;

	private SearchDocument targetModel;

	/**
	 * -1 marks that no change under the caret was found.
	 */
	private int caretOffset = -1;
	private int removeLength;
	private String replacementText;

	public InnerLineChangeAction(final String name, final EditorTextArea source, final EditorTextArea target, final int sourceCaretPos, final int targetCaretPos, final boolean leftToRight)
	{
		targetPane = target;

		setName(name);

		if(sourceCaretPos == targetCaretPos)
		{
			final SearchDocument sourceDocument = source.getEditorDocument();
			final SearchDocument targetDocument = target.getEditorDocument();
			computePossibleAction(sourceDocument.getRoot(), targetDocument, sourceCaretPos, leftToRight);
		}

		updateEnabled();
	}

	private void computePossibleAction(final TextRoot root, final SearchDocument targetDocument, final int x, final boolean leftToRight)
	{
		this.targetModel = targetDocument;
		if(!this.targetModel.isEditable()) return;
		final TextRoot targetRoot = targetModel.getRoot();

		final DiffTextRenderer sourceLine = (DiffTextRenderer)root.findLineAt(x);
		Log2.checkNotNull(sourceLine);

		final int lineStart = root.getOffsetOf(sourceLine);

		final DiffTreeNode node = (DiffTreeNode)sourceLine.getHeight();
		final int minDocOffset = root.getOffsetOf(root.findByKey(node));
		final int maxDocOffset = root.getOffsetOf(root.findByKeyLast(node));
		Log2.check(Gate.inRange(minDocOffset, lineStart, maxDocOffset));

		final DiffTreeNode linked = node.getLinked();
		final DiffTextRenderer targetLine = (DiffTextRenderer)targetRoot.findByKey(linked);
		final DiffTextRenderer targetEndLine = (DiffTextRenderer)targetRoot.findByKeyLast(linked);
		if (targetLine == null || targetEndLine == null) return;

		final int targetDocOffset = targetRoot.getOffsetOf(targetLine);
		final int targetEndOffset = targetRoot.getOffsetOf(targetEndLine);

		if(maxDocOffset - minDocOffset != targetEndOffset - targetDocOffset)
			return;

		final DiffTextRenderer line = (DiffTextRenderer)targetRoot.getLine(targetDocOffset + lineStart - minDocOffset);

		Log2.checkNotNull(line);

		final List changes = sourceLine.getChildren();
		if(changes == null) return;

		final int lineOffset = sourceLine.getStartOffset();
		// Uses the first change whose source-side range, with its end made exclusive by + 1,
		// passes Gate.inRange for the caret's column within the line.
		for (Object change1 : changes) {
			final ChangeRange change = (ChangeRange) change1;
			final long targetStart = leftToRight ? change.getStartA() : change.getStartB();
			final long targetEnd = leftToRight ? change.getEndA() + 1 : change.getEndB() + 1;
			if (Gate.inRange(targetStart, x - lineOffset, targetEnd))
			{
				final String lineText = sourceLine.getText3();
				// Left to right, the B range in the target line is replaced by the A text of the
				// source line. For example, A 4..6 and B 4..4 remove one character at target
				// column 4 and insert source characters 4 to 6. Right to left swaps the roles.
				if (leftToRight) {
					caretOffset = line.getStartOffset() + change.getStartB();
					removeLength = change.getLengthB();
					replacementText = lineText.substring(change.getStartA(), change.getEndA() + 1);
				}
				else {
					caretOffset = line.getStartOffset() + change.getStartA();
					removeLength = change.getLengthA();
					replacementText = lineText.substring(change.getStartB(), change.getEndB() + 1);
				}
				break;
			}
		}
	}

	public final void perform()
	{
		Log2.checkNotNull(targetModel);

		try
		{
			targetPane.setCaretPosition(caretOffset);
			// Removing first and then inserting at the same offset puts the replacement exactly
			// where the old text began. A BadLocationException is logged rather than thrown; if
			// insertString throws, the removal stays done.
			targetModel.remove(caretOffset, removeLength);
			targetModel.insertString(caretOffset, replacementText, null);
		}
		catch(BadLocationException e)
		{
			log.error(e);
		}
	}

	protected final boolean isEnabledAllowed()
	{
		return
			super.isEnabledAllowed() &&
			targetModel != null &&
			caretOffset >= 0 &&
			replacementText != null;
	}
}
