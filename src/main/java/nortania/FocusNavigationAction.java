/*
 * Moves keyboard focus from the button that fired the action to a component chosen by a subclass
 * from the focus traversal policy. Focus is moved only when the chosen component is a button held
 * in one of the ButtonBar's four lists, so this action never moves focus out of the bar.
 */
package nortania;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

abstract class FocusNavigationAction extends AbstractAction {
  private final ButtonBar buttons;

  protected abstract Component chooseFocusTarget(final FocusTraversalPolicy policy,
      final Container container, final AbstractButton abstractbutton);

  protected FocusNavigationAction(final String name, final ButtonBar buttons) {
    super(name);
    if (name == null) {
      throw new IllegalArgumentException(
          "Argument 0 for @NotNull parameter must not be null");
    }
    if (buttons == null) {
      throw new IllegalArgumentException(
          "Argument 1 for @NotNull parameter must not be null");
    }
    this.buttons = buttons;
  }

  @Override
  public final void actionPerformed(final ActionEvent actionEvent) {
    Object source = actionEvent.getSource();
    // Events whose source is not a button are ignored.
    if (!(source instanceof AbstractButton)) {
      return;
    }
    AbstractButton button = (AbstractButton) source;
    // The policy of the button's focus cycle root is handed to the subclass along with that root
    // and the source button.
    Container container = button.getFocusCycleRootAncestor();
    final FocusTraversalPolicy policy = container.getFocusTraversalPolicy();
    Component component = chooseFocusTarget(policy, container, button);
    boolean flag = false;
    // For example, if the policy returns a text field after the last button, flag stays false and
    // this action does not move focus.
    if ((component instanceof AbstractButton)) {
      AbstractButton abstractbutton1 = (AbstractButton) component;
      flag = containsButton(buttons.otherButtons, abstractbutton1)
          || containsButton(buttons.leftButtons, abstractbutton1)
          || containsButton(buttons.centerButtons, abstractbutton1)
          || containsButton(buttons.rightButtons, abstractbutton1);
    }
    if (flag) {
      component.requestFocusInWindow();
    }
  }

  @SuppressWarnings("rawtypes")
  private static boolean containsButton(final List list,
      final AbstractButton abstractbutton) {
    // A null list stands for a group with no buttons.
    if (list == null) {
      return false;
    }
    if (!list.contains(abstractbutton)) {
      return false;
    } else {
      return true;
    }
  }
}
