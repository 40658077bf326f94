/*
 * Records one document insertion or removal as its line edits plus offset and length. It replays
 * them forward or backward inside a dispatcher edit bracket and then places the caret. Merge folds
 * consecutive typing or deleting into an earlier record, or pairs a delete with the insert that
 * follows it so the undo manager treats both as one step.
 */
package nortania;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class EditRecord {

  private final List edits; // of LineEdit
  private final boolean insertion;
  private final EditorTextArea editor;

  private int offset;
  private int length;

  /**
   * Set on the delete of a delete-then-insert pair; redo then returns true, so the manager also
   * redoes the insert.
   */
  private boolean consumed;

  /**
   * Set on the insert of such a pair; undo then returns true, so the manager also undoes the
   * delete, and merge refuses this record as a parent.
   */
  private boolean dead;

  public EditRecord(final EditorTextArea editor, final DocumentChangeEvent edit, final boolean insertion) {
    this.editor = editor;
    this.edits = new ArrayList(edit.getChanges());
    this.insertion = insertion;
    this.offset = edit.getOffset();
    this.length = edit.getLength();
  }

  public final boolean redo(final TextRoot root) {
    final EventDispatcher dispatcher = this.editor.getEditorDocument().getEvents();
    if (this.insertion) {
      dispatcher.beginInsert(this.offset, this.length);
    }
    else {
      dispatcher.beginRemove(this.offset, this.length);
    }
    try {
      Iterator iter = this.edits.iterator();
      while (iter.hasNext()) {
        ((LineEdit)iter.next()).apply(root);
      }
    }
    finally {
      dispatcher.endEdit();
    }
    // A consumed record leaves caret placement to its paired insert, which is redone right after
    // it.
    if (this.consumed) {
      return true;
    }
    if (this.insertion) {
      this.editor.setCaretPosition(this.offset + this.length);
    }
    else {
      this.editor.setCaretPosition(this.offset);
    }
    return false;
  }

  public final boolean undo(final TextRoot root) {
    final EventDispatcher dispatcher = this.editor.getEditorDocument().getEvents();
    if (this.insertion) {
      dispatcher.beginRemove(this.offset, this.length);
    }
    else {
      dispatcher.beginInsert(this.offset, this.length);
    }
    try {
      for (int i = this.edits.size() - 1; i >= 0; --i) {
        ((LineEdit)this.edits.get(i)).undo(root);
      }
    }
    finally {
      dispatcher.endEdit();
    }
    // A dead insert leaves caret placement to its paired delete, which is undone right after it.
    if (this.dead) { return true; }
    if (this.insertion) {
      this.editor.setCaretPosition(this.offset);
    }
    else {
      this.editor.select(this.offset, this.offset + this.length);
    }
    return false;
  }

  public final boolean merge(final EditRecord parent) {

    // Ignore dead parents.
    if (parent.dead) {
      return false;
    }

    // Insert/Insert.
    if (parent.insertion && this.insertion) {
      if (parent.hasInterdependentEdits() || this.hasInterdependentEdits()) {
        return false;
      }

      // Only allow to append edit records as undo operations.
      if (parent.offset + parent.length != this.offset) {
        return false;
      }

      // Remove common edits.
      final boolean trimmed = trimOverlap(parent);
      Log2.check(trimmed);

      // Full append of edits to undo operation.
      parent.edits.addAll(this.edits);
      parent.length += this.length;
      return true;
    }

    // Delete/Delete.
    if (!parent.insertion && !this.insertion) {
      if (parent.hasInterdependentEdits() || this.hasInterdependentEdits()) {
        return false;
      }

      // Do not allow empty deletes.
      if (this.length == 0) {
        return false;
      }

      // Forward delete keeps the offset and backspace moves it back: a parent at 10 with length 1
      // and a child at 9 with length 1 is preceding, so the parent moves to 9 with length 2.
      final boolean followingKeystroke = parent.offset == this.offset;
      final boolean precedingKeystroke = parent.offset == this.offset + this.length;
      if (!followingKeystroke && !precedingKeystroke) {
        return false;
      }

      // Both cannot hold here because the child's length is non-zero.
      Log2.check(followingKeystroke != precedingKeystroke);

      // Remove common edits.
      final boolean trimmed = trimOverlap(parent);
      if (!trimmed) {
        return false;
      }

      parent.edits.addAll(this.edits);
      if (precedingKeystroke) {
        Log2.check(parent.offset >= this.length);
        parent.offset = this.offset;
      }
      parent.length += this.length;
      return true;
    }

    // Delete/Insert
    if (!parent.insertion && this.insertion) {
      if (parent.hasInterdependentEdits()) {
        return false;
      }

      if (parent.offset != this.offset) {
        return false;
      }

      // Remove common edits.
      final boolean trimmed = trimOverlap(parent);
      if (!trimmed) {
        return false;
      }

      // Undo and redo this edit together with its neighbour.
      this.dead = true;
      parent.consumed = true;
      return false;
    }

    return false;
  }

  /**
   * Drops trailing parent edits that equal leading child edits, one pair at a time, but always
   * leaves at least one edit in each list; reports whether anything was dropped.
   */
  private boolean trimOverlap(final EditRecord edit) {
    boolean trimmed = false;
    while (edit.edits.size() > 1 && this.edits.size() > 1) {
      final LineEdit lastParent = (LineEdit)VersionCheckPanel.getLast(edit.edits);
      final LineEdit firstChild = (LineEdit)this.edits.get(0);
      if (!firstChild.isSameAs(lastParent)) {
        break;
      }
      edit.edits.remove(edit.edits.size() - 1);
      this.edits.remove(0);
      trimmed = true;
    }
    return trimmed;
  }

  /**
   * True when any two neighbouring edits differ by index; empty or single-edit lists give false.
   */
  private boolean hasInterdependentEdits() {
    LineEdit previous = null;
    final Iterator iter = this.edits.iterator();
    while (iter.hasNext()) {
      final LineEdit edit = (LineEdit)iter.next();
      if (previous != null && edit.differsIndex(previous)) {
        return true;
      }
      previous = edit;
    }
    return false;
  }
}
