/*
 * Installs the editor's keyboard behaviour on a text component in three layers. It adds extra
 * keystrokes to the input map, registers replacement actions by name in the action map, and
 * assigns a keymap shared by every component passed in. The shared keymap is built on the first
 * call, and each later call assigns that same instance.
 */
package nortania;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.KeyStroke;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;

public final class EditorBindings {
  private static Keymap sharedKeymap;

  public static void installBindings(JTextComponent target) {
    final InputMap inputMap = target.getInputMap();
    final ActionMap actionMap = target.getActionMap();

    // These keystrokes map to standard action names, so they run whatever the action map holds
    // under those names, including the replacements registered below.
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, AcceleratorMask.shortcutMask), DefaultEditorKit.copyAction);
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, InputEvent.SHIFT_MASK), DefaultEditorKit.pasteAction);
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, InputEvent.SHIFT_MASK), DefaultEditorKit.cutAction);

    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.CTRL_MASK), DefaultEditorKit.selectWordAction);

    CaretLineBeginAction.register(actionMap);
    SmartEnterAction.register(actionMap);
    CutAction3.register(actionMap);
    CopyAction3.register(actionMap);
    DeletePreviousAction.register(actionMap);
    CaretBackwardAction.register(actionMap);
    CaretForwardAction.register(actionMap);
    SelectWordAction.register(actionMap);

    if (sharedKeymap == null) {
      JTextComponent dummyTarget = target;
      // An unnamed keymap whose parent is the first target's own keymap. Later targets inherit
      // from that parent, not from their own previous keymap.
      sharedKeymap = JTextComponent.addKeymap(null, dummyTarget.getKeymap());

      DeleteLineAction.bind(sharedKeymap);
      DuplicateSelectionAction.bind(sharedKeymap);
      ScrollAction.bind(sharedKeymap);


      Keymap keymap = sharedKeymap;
      // Ctrl+Space triggers word completion in every component that receives the shared keymap.
      keymap.addActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.CTRL_MASK), new TextCompletionAction());
    }
    target.setKeymap(sharedKeymap);
  }
}
