package nortania;

import javax.swing.JTextField;

/**
 * Text field whose setText also empties the undo history of its UndoSupport.
 */
final class UndoableTextField extends JTextField {

  private UndoSupport support;

  UndoableTextField(final UndoSupport support) {
    super();
    this.support = support;
  }
  
  @Override
  public final void setText(final String text) {
    super.setText(text);
    // The history is cleared after the text is replaced, so the replacement and any earlier typing
    // cannot be undone.
    support.undoManager.discardAllEdits();
  }

}
