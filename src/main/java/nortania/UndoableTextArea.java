package nortania;

import javax.swing.JTextArea;

/**
 * Text area whose setText also empties the undo history of its UndoSupport.
 */
final class UndoableTextArea extends JTextArea {
  
  private UndoSupport support;

  UndoableTextArea(final UndoSupport support) {
    super();
    this.support = support;
  }
  
  @Override
  public final void setText(final String text) {
    super.setText(text);
    // The history is cleared after the new text is in place, so the edits made by setText itself
    // cannot be undone.
    support.undoManager.discardAllEdits();
  }

}
