/*
 * Base for text actions that need the editor's feature flags. actionPerformed resolves the target
 * component from the event, looks up its EditorState and passes both to performAction. Because
 * actionPerformed is final, subclasses only report success or failure, and a false result always
 * produces the look and feel's error feedback.
 */
package nortania;

import java.awt.event.ActionEvent;

import javax.swing.UIManager;
import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;

public abstract class StateAwareTextAction extends TextAction {

  protected abstract boolean performAction(JTextComponent component, EditorState state);

  public StateAwareTextAction(String name) {
    super(name);
  }

  public final void actionPerformed(ActionEvent evt) {
    final JTextComponent c = getTextComponent(evt);
    // No text component could be resolved, so nothing runs and no feedback is given.
    if (c == null) {
      return;
    }

    EditorState state = EditorTextArea.fromComponent(c);
    boolean result = performAction(c, state);
    if (!result) {
      UIManager.getLookAndFeel().provideErrorFeedback(c);
    }
  }
}
