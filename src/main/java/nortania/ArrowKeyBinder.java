/*
 * Binds a button's four unmodified arrow keys to actions that move to a neighbouring button of its
 * group, and can remove those bindings again. installArrowKeys sends up and left to the backward
 * action and down and right to the forward one. uninstallArrowKeys undoes the bindings key by key.
 */
package nortania;

import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public final class ArrowKeyBinder
{
  // The cursor keys move the focus to the neighbouring radio button of the group
  // and then select that button.
  private static RadioSelectAction previousAction = new RadioSelectAction(false);
  private static RadioSelectAction nextAction = new RadioSelectAction(true);

  public static void installArrowKeys(AbstractButton button)
  {
    bindArrowKey(button, previousAction, KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), "cursor-up");
    bindArrowKey(button, previousAction, KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), "cursor-left");
    bindArrowKey(button, nextAction, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), "cursor-down");
    bindArrowKey(button, nextAction, KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), "cursor-right");
  }

  public static void uninstallArrowKeys(AbstractButton button)
  {
    unbindArrowKey(button, KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0));
    unbindArrowKey(button, KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0));
    unbindArrowKey(button, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0));
    unbindArrowKey(button, KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0));
  }

  /**
   * The name links the two maps: the focused input map turns the keystroke into the name, and the
   * action map turns the name into the action.
   */
  private static void bindArrowKey(JComponent component, Action action, KeyStroke keyStroke, Object actionName)
  {
    ActionMap actionMap = component.getActionMap();
    actionMap.put(actionName, action);

    InputMap inputMap = component.getInputMap(JComponent.WHEN_FOCUSED);
    inputMap.put(keyStroke, actionName);
  }

  private static void unbindArrowKey(JComponent component, KeyStroke keyStroke)
  {
    InputMap inputMap = component.getInputMap(JComponent.WHEN_FOCUSED);

    // The name is read back so the matching action-map entry can be removed; a key with no binding
    // leaves both maps untouched.
    Object actionName = inputMap.get(keyStroke);
    if (actionName == null)
      return;

    inputMap.remove(keyStroke);

    ActionMap actionMap = component.getActionMap();
    actionMap.remove(actionName);
  }
}
