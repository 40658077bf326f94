/*
 * Creates buttons through a ButtonBar and remembers the action of each button that is also
 * registered with a panel. bindMnemonics then binds those buttons' letter mnemonics as bare
 * keystrokes on a component. The keys act while focus is anywhere inside that component. addButton
 * calls must come before bindMnemonics, because only buttons stored by then get bindings.
 */
package nortania;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public final class MnemonicBinder {
  private final Map buttonActions = new HashMap<JButton, BaseAction>();

  public final JButton addButton(final BaseAction action, final ButtonAlignment alignment,
      final ButtonBar bar, final EventSink panel) {
    JButton result = bar.createButton(action, alignment);
    // Buttons created with a null panel are returned but not remembered, so they get no keystroke.
    if (panel != null) {
      panel.addButton(result);
      buttonActions.put(result, action);
    }
    return result;
  }

  public final void bindMnemonics(final JComponent component) {
    InputMap im = component.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    ActionMap am = component.getActionMap();
    for (Iterator<JButton> buttons = buttonActions.keySet().iterator(); buttons.hasNext();) {
      JButton button = buttons.next();
      char keyChar = (char) button.getMnemonic();
      keyChar = Character.toUpperCase(keyChar);
      // Only mnemonics from A to Z after upper-casing are bound; a mnemonic of 0 (none) or a digit
      // is skipped.
      if (keyChar < 'A' || keyChar > 'Z') {
        continue;
      }

      BaseAction action = (BaseAction) buttonActions.get(button);
      // The key comes from the button text, so two buttons with the same text share one action map
      // entry and the last one bound wins.
      String buttonKey = "action_" + button.getText();
      am.put(buttonKey, action);
      // The keystroke has no modifiers, so the bare letter key triggers the action.
      KeyStroke keystroke = KeyStroke.getKeyStroke(keyChar, 0, false);
      im.put(keystroke, buttonKey);
    }
  }
}
