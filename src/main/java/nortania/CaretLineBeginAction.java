/*
 * Moves the caret to the start of its visual line for the standard begin-line and
 * selection-begin-line action names. The editor's smart-home flag chooses between the plain line
 * start and the first non-blank character. register installs both variants into an action map.
 * Each invocation runs through StateAwareTextAction, which supplies the EditorState and gives
 * error feedback when performAction returns false.
 */
package nortania;

import javax.swing.ActionMap;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

final class CaretLineBeginAction extends StateAwareTextAction {
  /**
   * True for the selection variant, which extends the selection with moveCaretPosition instead of
   * collapsing it with setCaretPosition.
   */
  private final boolean moveSelection;

  public static void register(ActionMap map) {
    map.put(DefaultEditorKit.beginLineAction, new CaretLineBeginAction(DefaultEditorKit.beginLineAction, false));
    map.put(DefaultEditorKit.selectionBeginLineAction, new CaretLineBeginAction(DefaultEditorKit.selectionBeginLineAction, true));
  }

  private CaretLineBeginAction(String name, boolean moveSelection) {
    super(name);
    this.moveSelection = moveSelection;
  }

  @Override
  protected final boolean performAction(JTextComponent component, EditorState state) {
    int caretPos = component.getCaretPosition();
    try {
      // A BadLocationException from either lookup leaves the caret where it was and returns false.
      int offset = state.isSmartHome() ? getLineFirstCharacter(caretPos, component) : CaretUtils.getLineStart(caretPos, component);

      int nextOffset = offset;
      if (moveSelection) {
        component.moveCaretPosition(nextOffset);
      }
      else {
        component.setCaretPosition(nextOffset);
      }
      return true;
    }
    catch (BadLocationException e) {
      return false;
    }
  }

  private static int getLineFirstCharacter(int offset, JTextComponent target)
          throws BadLocationException {
    // Search for non-whitespace char in the buffer
    int p0 = CaretUtils.findLineBoundary(offset, -1, target);
    int p1 = CaretUtils.findLineBoundary(offset, 1, target);
    // A visual line holding a single offset has no text to scan, so its start is the answer.
    if (p0 == p1) {
      return p0;
    }

    Document doc = target.getDocument();
    String lineText = doc.getText(p0, p1 - p0);
    // a line of only whitespace moves past all of it
    int lastNonWhiteFound = lineText.length();
    for (int i = 0; i < lineText.length(); i++) {
      char c = lineText.charAt(i);
      if (c != ' ' && c != '\t') {
        lastNonWhiteFound = i;
        break;
      }
    }

    // With smart home the key toggles: for a line "   foo" starting at offset 10, a caret
    // elsewhere on the line goes to 13, and a caret already at 13 goes back to 10.
    int newPos = p0 + lastNonWhiteFound;
    int dot = offset;
    if (newPos == dot) {
      newPos = p0;
    }
    return newPos;
  }
}
